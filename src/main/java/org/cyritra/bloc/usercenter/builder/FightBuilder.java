/*
 * Collects the attributes of one fight record in a single shared instance and signs them for
 * sending. The constructor fills the channel and game ids once. Callers then chain setters, and
 * each setter writes one FightParam key into the inherited attribute store. buildContent passes
 * the thirteen FightParam keys to sign. Start and end times go through one shared yyyyMMddHHmmss
 * formatter, and setFighter turns a list of FighterBuilder objects into a JSON array with a
 * matching count.
 */
package org.cyritra.bloc.usercenter.builder;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.cyritra.bloc.IFight;
import org.cyritra.bloc.IFighter;
import org.cyritra.bloc.usercenter.UserCenterImpl;
import org.cyritra.bloc.usercenter.keys.FightParam;
import org.cyritra.bloc.utils.CommonUtils;
import org.json.JSONArray;

public class FightBuilder extends SignedAttrStore implements IFight {
    /**
     * Created lazily by getInstance. clearInstance sets it back to null, so the next getInstance
     * builds a new instance and reads the channel and game ids again.
     */
    private static FightBuilder instance = null;

    @SuppressLint("SimpleDateFormat")
    private FightBuilder(Context context) {
        super(context);
        // The channel id is read only here, with a limit of 20 passed to setStringLimited. A later
        // change to the channel id is not seen until the instance is rebuilt.
        setStringLimited(FightParam.R_CHANNEL_ID, UserCenterImpl.getChannelId(), 20);
        setInt(FightParam.R_GAME_ID, CommonUtils.getGameId());
        // The formatter is static, so the first instance creates it and later instances reuse it.
        // setSTime and setETime depend on it, and the constructor is the only path that creates an
        // instance.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        }
    }

    public static FightBuilder getInstance(Context context) {
        if (instance == null) {
            synchronized (UserBaseBuilder.class) {
                if (instance == null) {
                    // Only the application context reaches the constructor, so the caller's own
                    // context, such as an Activity, is not what the singleton receives.
                    instance = new FightBuilder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    @Override
    protected String buildContent() {
        // The keys listed here, in this order, are what sign receives. A FightParam key left out
        // of this list is not part of the built content.
        return sign(FightParam.R_GAME_ID, FightParam.R_CHANNEL_ID,
                FightParam.R_FIGHT_ID, FightParam.R_ROOM_ID, FightParam.R_STIME, FightParam.R_ETIME,
                FightParam.R_TYPE, FightParam.R_MODE,
                FightParam.R_SCENE, FightParam.R_LEVEL, FightParam.R_COUNT, FightParam.R_WINNER,
                FightParam.R_FIGHTER);
    }

    @Override
    protected String getStoreKey() {
        return null;
    }

    private static SimpleDateFormat dateFormat = null;

    @Override
    public IFight setETime(Date value) {
        // Produces 14 digits in 24-hour time: four for the year, then two each for month, day,
        // hour, minute and second.
        setString(FightParam.R_ETIME, dateFormat.format(value));
        return this;
    }

    @Override
    public IFight setFightId(String value) {
        // The fight id goes through setStringLimited with a limit of 45, the same limit the room
        // id uses.
        setStringLimited(FightParam.R_FIGHT_ID, value, 45);
        return this;
    }

    @Override
    public IFight setFighter(List<IFighter> value) {
        JSONArray jsonArray = new JSONArray();
        // Each element must be a FighterBuilder because its attrs field is read directly. Any
        // other IFighter implementation throws ClassCastException here.
        for (IFighter fighter : value) {
            jsonArray.put(((FighterBuilder) fighter).attrs);
        }
        // The count is taken from the list size, so it matches the array built above. Three
        // fighters give count 3 and a three-element array; an empty list gives 0 and "[]".
        setInt(FightParam.R_COUNT, value.size());
        setString(FightParam.R_FIGHTER, jsonArray.toString());
        return this;
    }

    @Override
    public IFight setLevel(int value) {
        setInt(FightParam.R_LEVEL, value);
        return this;
    }

    @Override
    public IFight setMode(int value) {
        setInt(FightParam.R_MODE, value);
        return this;
    }


    @Override
    public IFight setRoomId(String value) {
        setStringLimited(FightParam.R_ROOM_ID, value, 45);
        return this;
    }

    @Override
    public IFight setSTime(Date value) {
        setString(FightParam.R_STIME, dateFormat.format(value));
        return this;
    }

    @Override
    public IFight setScene(int value) {
        setInt(FightParam.R_SCENE, value);
        return this;
    }

    @Override
    public IFight setType(int value) {
        setInt(FightParam.R_TYPE, value);
        return this;
    }


    @Override
    public IFight setWinner(int value) {
        setInt(FightParam.R_WINNER, value);
        return this;
    }

}
