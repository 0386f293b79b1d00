/*
 * Keeps the current player's identity in one shared instance built on the inherited attribute
 * store: platform, channel, game, channel user, game user, server and role. The constructor fixes
 * the platform at 1 and takes the channel and game ids from the BlocManager config; setters fill
 * in the rest. buildContent signs the nine UserParam keys, and getStoreKey and getRoleKey both
 * derive keys from the game, server and role ids. Role and server names are also mirrored in plain
 * fields for the getters.
 */
package org.cyritra.bloc.usercenter.builder;

import android.content.Context;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.IUserBase;
import org.cyritra.bloc.usercenter.keys.UserParam;
import org.cyritra.bloc.usercenter.util.CryptoUtil;
import org.json.JSONException;

public class UserBaseBuilder extends SignedAttrStore implements IUserBase {

    /**
     * Set by getInstance and reset by clearInstance; the next call after a reset builds a new
     * instance and reads the config again.
     */
    private static UserBaseBuilder instance = null;
    /**
     * The change count recorded when cachedRoleKey was last computed; it stays -1 until the first
     * computation.
     */
    private long roleKeyRevision = -1;
    private String cachedRoleKey = null;
    /**
     * Kept in step with R_ROLE_NAME only by setRole and setRoleName; setRoleId leaves it
     * unchanged.
     */
    private String roleName;
    /**
     * Kept in step with R_SERVER_NAME only by setServer and setServerName; setServerId leaves it
     * unchanged.
     */
    private String serverName;

    private UserBaseBuilder(Context context) {
        super(context);
        // The platform is fixed at 1, and the class offers no setter to change it.
        super.setInt(UserParam.R_PLATFORM, 1);
        setChannelId(BlocManager.getBlocConfig().getChannelId());
        setGameId(BlocManager.getBlocConfig().getGameId());
    }

    public static UserBaseBuilder getInstance(Context context) {
        if (instance == null) {
            synchronized (UserBaseBuilder.class) {
                if (instance == null) {
                    instance = new UserBaseBuilder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    @Override
    public String buildContent() {
        // All nine UserParam keys are passed to sign in this order. A key added to UserParam is
        // not signed unless it is also listed here.
        return super.sign(UserParam.R_GAME_ID, UserParam.R_CHANNEL_ID, UserParam.R_CHANNEL_USER_ID,
                UserParam.R_GAME_USER_ID, UserParam.R_SERVER_ID, UserParam.R_ROLE_ID, UserParam.R_SERVER_NAME,
                UserParam.R_ROLE_NAME, UserParam.R_PLATFORM);
    }

    @Override
    public String getStoreKey() {
        // The key is this fixed prefix followed by what appendAttrs adds for the game, server and
        // role ids, so each combination of the three gets its own key.
        StringBuilder keyForBaseAttrs = new StringBuilder("base_sp_key");
        try {
            super.appendAttrs(keyForBaseAttrs, UserParam.R_GAME_ID, UserParam.R_SERVER_ID, UserParam.R_ROLE_ID);
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and the key built so far is still
            // returned, which may be only the prefix.
            e.printStackTrace();
        }
        return keyForBaseAttrs.toString();
    }

    // MD5 of game, server and role ids; recomputed only after the attributes changed
    public String getRoleKey() {
        if (isChanged(roleKeyRevision)) {
            // The digest input is "Jar", then the three appended attributes, then "role", so the
            // same ids always give the same key.
            StringBuilder roleKeySource = new StringBuilder("Jar");
            try {
                super.appendAttrs(roleKeySource, UserParam.R_GAME_ID, UserParam.R_SERVER_ID, UserParam.R_ROLE_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cachedRoleKey = CryptoUtil.digest("MD5", roleKeySource.append("role").toString());
            // Recording the count here lets later calls skip the digest until a setter changes the
            // store again.
            roleKeyRevision = getChangeCount();
        }
        return cachedRoleKey;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        // Returns an empty string when no role id has been set.
        return getString(UserParam.R_ROLE_ID, "");
    }

    public int getServerId() {
        // Returns Integer.MIN_VALUE when no server id has been set, which separates "unset" from
        // any id a caller stored.
        return getInt(UserParam.R_SERVER_ID, Integer.MIN_VALUE);
    }

    @Override
    public IUserBase setChannelId(String value) {
        setString(UserParam.R_CHANNEL_ID, value);
        return this;
    }

    @Override
    public IUserBase setChannelUserId(String value) {
        setString(UserParam.R_CHANNEL_USER_ID, value);
        return this;
    }

    @Override
    public IUserBase setGameId(int value) {
        setInt(UserParam.R_GAME_ID, value);
        return this;
    }

    @Override
    public IUserBase setGameUserId(String value) {
        setString(UserParam.R_GAME_USER_ID, value);
        return this;
    }

    @Override
    public IUserBase setRole(String roleId, String roleName) {
        // Sets the id and name together; the name goes into both the field and the store.
        this.roleName = roleName;
        setString(UserParam.R_ROLE_ID, roleId);
        setString(UserParam.R_ROLE_NAME, roleName);
        return this;
    }

    @Override
    public IUserBase setRoleId(String value) {
        setString(UserParam.R_ROLE_ID, value);
        return this;
    }

    @Override
    public IUserBase setRoleName(String value) {
        this.roleName = value;
        setString(UserParam.R_ROLE_NAME, value);
        return this;
    }

    @Override
    public IUserBase setServer(int serverId, String value) {
        // Updates the server id in the store and the name in both places, unlike setServerId,
        // which leaves serverName as it was.
        this.serverName = value;
        setInt(UserParam.R_SERVER_ID, serverId);
        setString(UserParam.R_SERVER_NAME, value);
        return this;
    }

    @Override
    public IUserBase setServerId(int value) {
        setInt(UserParam.R_SERVER_ID, value);
        return this;
    }

    @Override
    public IUserBase setServerName(String value) {
        this.serverName = value;
        setString(UserParam.R_SERVER_NAME, value);
        return this;
    }
}
