/*
 * Holds a role's profile extras in a single shared store whose signed content covers those keys.
 * The extras are avatar, team, medals, items, item composes and free-form extension pairs. List
 * and map inputs are flattened into strings before storing, so the base class compares and signs
 * them as text. The preference key and role key come from the current role of
 * UserCenter.userBase().
 */
package org.cyritra.bloc.usercenter.builder;

import android.content.Context;

import java.util.List;

import org.cyritra.bloc.IItemCompose;
import org.cyritra.bloc.IUserExt;
import org.cyritra.bloc.UserCenter;
import org.cyritra.bloc.usercenter.keys.TeamParam;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserExtStore extends SignedAttrStore implements IUserExt {



    private static UserExtStore instance = null;

    public static synchronized UserExtStore getInstance(Context context) {
        if (instance == null) {
            instance = new UserExtStore(context);
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Accumulates every setExtend pair for the life of the store. Its JSON text is what R_EXTEND
     * holds.
     */
    protected JSONObject extend = new JSONObject();


    private UserExtStore(Context context) {
        super(context);
    }

    @Override
    protected String buildContent() {
        return super.sign(TeamParam.R_ROLE_KEY,
                //头像
                TeamParam.R_ROLE_AVATAR,
                //团队信息
                TeamParam.R_TEAM_ID, TeamParam.R_TEAM_NAME,
                //成就
                TeamParam.R_MEDAL_COUNT,
                //道具
                TeamParam.R_ITEMS, TeamParam.R_ITEM_COMPOSES, TeamParam.R_EXTEND);
    }

    @Override
    protected String getStoreKey() {
        String roleKey = ((UserBaseBuilder) UserCenter.userBase()).getRoleKey();
        return "ext_sp_key" + roleKey;
    }

    @Override
    public String getContent() {
        String roleKey = ((UserBaseBuilder) UserCenter.userBase()).getRoleKey();
        super.setString(TeamParam.R_ROLE_KEY, roleKey);
        return super.getContent();
    }

    @Override
    public void setExtend(String key, String value) {
        // A null key is ignored. A null value removes that key from extend, as org.json's put
        // does.
        if (key == null) {
            return;
        }
        try {
            extend.put(key, value);
            // The whole map is serialized again each time, so the change count moves only if the
            // resulting text differs.
            super.setString(TeamParam.R_EXTEND, extend.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setItemComposes(List<IItemCompose> composes) {
        JSONArray array = new JSONArray();
        for (IItemCompose itemCompose : composes) {
            // Each compose must be an ItemComposeBuilder. Its attribute object is embedded as a
            // nested JSON object, and the base class compares the whole array text with the stored
            // one.
            array.put(((ItemComposeBuilder)itemCompose).attrs);
        }
        super.setString(TeamParam.R_ITEM_COMPOSES, array.toString());
    }

    @Override
    public void setItems(List<Integer> itemIds) {
        super.setString(TeamParam.R_ITEMS, AppUtils.joinIds(itemIds));
    }

    @Override
    public void setMedalCount(int weapon, int pay, int online) {
        // Negative counts are clamped to 0, so (-3, 5, 2) is stored as "0,5,2".
        if (weapon < 0) {
            weapon = 0;
        }
        if (pay < 0) {
            pay = 0;
        }
        if (online < 0) {
            online = 0;
        }
        String value = weapon + "," + pay + "," + online;
        super.setString(TeamParam.R_MEDAL_COUNT, value);
    }


    @Override
    public void setRoleAvatar(String avatar) {
        // The limits of 20, 45 and 20 characters are enforced only when SDKConfig.DEBUG is set, as
        // in setStringLimited.
        super.setStringLimited(TeamParam.R_ROLE_AVATAR, avatar, 20);
    }

    @Override
    public void setTeamId(String id) {
        super.setStringLimited(TeamParam.R_TEAM_ID, id, 45);
    }

    @Override
    public void setTeamName(String teamName) {
        super.setStringLimited(TeamParam.R_TEAM_NAME, teamName, 20);
    }
}
