package org.cyritra.bloc.utils;

import static org.cyritra.bloc.Community.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.Community;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.IFighter;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.model.ShareConfig;
import org.cyritra.bloc.prefs.DataManager;
import org.cyritra.bloc.third.ThirdWeChat;
import org.cyritra.bloc.usercenter.builder.FightBuilder;
import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.builder.UserDataStore;
import org.cyritra.bloc.usercenter.builder.UserExtStore;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BlocPaths;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The community SDK's core jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BlocCoreTest {

    private StubServer server;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        UserBaseBuilder.clearInstance();
        UserDataStore.clearInstance();
        UserExtStore.clearInstance();
        FightBuilder.clearInstance();
        CommonUtils.tokenCache.clear();
        CommonUtils.runningTasks.clear();
        app = RuntimeEnvironment.getApplication();
        activity = Community.game(server);
        await(() -> BlocPaths.calls("sys/mod/sdk").size() == 1 && CommonUtils.runningTasks.isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        await(() -> CommonUtils.runningTasks.isEmpty());
        server.stop();
    }

    @Test
    public void signedRequestCarriesCommonParams() throws Exception {
        CommonUtils.uploadStayTime(app, "tok", 2, 45L, "tactic", null);
        await(() -> BlocPaths.calls("log/mod/stay").size() == 1);
        Map<String, String> p = BlocPaths.calls("log/mod/stay").get(0);
        assertEquals("7", p.get("gid"));
        assertEquals("ch9", p.get("cid"));
        assertEquals("3", p.get("sid"));
        assertEquals("r1", p.get("rid"));
        assertEquals("tok", p.get("token"));
        assertEquals("2", p.get("type"));
        assertEquals("45", p.get("duration"));
        assertEquals("tactic", p.get("module"));
    }

    @Test
    public void serverRefusesBadSignAndStaleClock() {
        String url = UrlConfig.Endpoint.RECORD_MODEL_DURATION.getFullUrl();
        BaseResponse stale = CommonUtils.getHelper(app).request(BaseResponse.class, url, 1, "ts", "1000");
        assertTrue(stale.isErrorTime());
        // a role report whose digest is not its content's
        String base = ((UserBaseBuilder) BlocManager.userBase(app)).getContent();
        String forged = (base.startsWith("0") ? "1" : "0") + base.substring(1);
        assertFalse(CommonUtils.getHelper(app).recordRoleAttr(forged, ((UserDataStore) BlocManager.userData(app))
                .getContent(), ((UserExtStore) BlocManager.userExt(app)).getContent()).isSuccess());
        BlocPaths.appKey = "other";
        BaseResponse bad = CommonUtils.getHelper(app).request(BaseResponse.class, url, 1, "token", "t");
        assertFalse(bad.isSuccess());
        assertEquals(Integer.valueOf(-2), bad.getCode());
        assertTrue(BlocPaths.calls("log/mod/stay").isEmpty());
    }

    @Test
    public void moduleSwitchesHideEntrancesAndReloadKeepsCurrentRole() throws Exception {
        BlocPaths.modules.put("publish", 0);
        BlocPaths.modules.put("home", 1);
        CommonUtils.checkModules(activity, null);
        await(() -> !BlocManager.isShowEntrance(activity, "publish"));
        assertTrue(BlocManager.isShowEntrance(activity, "home"));
        assertTrue(BlocManager.isShowEntrance(activity, "cutview"));

        BlocPaths.modules.clear();
        BlocPaths.modules.put("cutview", 0);
        CommonUtils.reloadModules(app, null);
        await(() -> !BlocManager.isShowEntrance(activity, "cutview"));
        assertFalse(BlocManager.isShowEntrance(activity, "publish"));
    }

    @Test
    public void roleTokenBringsRedDots() throws Exception {
        Map<String, Integer> dots = new HashMap<>();
        dots.put("gonglvspot", 2);
        BlocPaths.redDots.put("r1", dots);
        final List<String> keys = new ArrayList<>();
        final String[] token = new String[1];
        BlocManager.setRedPotCallBack(keys::add);
        BlocManager.onRoleChanged(app, t -> token[0] = (String) t);
        await(() -> keys.contains("gonglvspot"));
        assertTrue(token[0].matches("[0-9a-f]{32}"));
        assertTrue(BlocManager.isShowRedPot(activity, "gonglvspot"));
        assertTrue(BlocPaths.calls("role/token").get(0).get("r_base").matches("[0-9a-f]{32}.+"));

        // a known role's token comes from the cache; visiting the page clears its dot
        CommonUtils.fetchToken2(app, t -> token[0] = "again:" + t);
        assertEquals(1, BlocPaths.calls("role/token").size());
        assertTrue(token[0].startsWith("again:"));
        AppUtils.recordSpotClick(app, "tactic");
        assertFalse(BlocManager.isShowRedPot(activity, "gonglvspot"));
    }

    @Test
    public void redDotsBehindABadSignAreNotShown() throws Exception {
        Map<String, Integer> dots = new HashMap<>();
        dots.put("matchspot", 1);
        BlocPaths.redDots.put("r1", dots);
        BlocPaths.appKey = "other";
        CommonUtils.queryNewMessage2(app, null, false);
        await(() -> CommonUtils.runningTasks.isEmpty());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(BlocManager.isShowRedPot(activity, "matchspot"));
        assertTrue(BlocPaths.redDots.containsKey("r1"));
    }

    @Test
    public void navAndShareConfigSetToolbarAndShareKeys() throws Exception {
        BlocPaths.colors = new JSONArray("[{\"field\":\"tactic\",\"position\":\"top\",\"backgroundColor\":\"#112233\"}]");
        BlocPaths.spreadConfs = new JSONArray("[{\"channel\":1,\"type\":\"wx\",\"appId\":\"wx42\",\"appSecret\":\"s\"}]");
        final Object[] got = new Object[2];
        CommonUtils.fetchCachedConfig(app, c -> got[0] = c);
        await(() -> got[0] != null);
        ShareConfig config = CommonUtils.getCachedConfig();
        assertEquals("top", config.getColors().get("tactic").getPosition());
        assertEquals("#112233", config.getColors().get("tactic").getBackgroundColor());
        assertEquals("wx42", BlocManager.getBlocConfig().getThirdConfig().get("WE_CHAT_APP_ID"));
        assertEquals(Arrays.asList(1), BlocManager.getBlocConfig().getShareTypeList());
        assertEquals("wx42", ThirdWeChat.appId);

        CommonUtils.fetchShareConfig(app, "wx", app.getPackageName(), c -> got[1] = c);
        await(() -> got[1] != null);
        assertEquals("wx42", ((ShareConfigResponse) got[1]).getRConfBean().getAppId());
    }

    /** The voice engine reports its errors from its own thread; the toast shows on the main thread. */
    @Test
    public void voiceEngineErrorIsToastedFromItsThread() throws Exception {
        AgoraEventHandler engineEvents = new AgoraEventHandler(SwSdkUtil.getInstance(app));
        Thread engine = new Thread(() -> engineEvents.onError(17));
        final Throwable[] thrown = new Throwable[1];
        engine.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        engine.start();
        engine.join();
        ShadowLooper.idleMainLooper();
        assertNull(thrown[0]);
        assertEquals("onError：17", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameBroadcastsReachTheGame() throws Exception {
        final List<String> events = new ArrayList<>();
        BlocManager.setGameListener(new BlocManager.GameListener() {
            @Override
            public void onRedirect(String action, String data) {
                events.add(action + ":" + data);
            }

            @Override
            public void onRecharge(JSONObject order) {
                events.add("pay:" + order.optString("id"));
            }

            @Override
            public void onEntranceStatus(int status) {
                events.add("page:" + status);
            }
        });
        app.sendBroadcast(new Intent("org.cyritra.bloc").putExtra("type", 1).putExtra("action", "open")
                .putExtra("data", "bag"));
        app.sendBroadcast(new Intent("org.cyritra.bloc").putExtra("type", 2).putExtra("recharge", "{\"id\":\"o5\"}"));
        app.sendBroadcast(new Intent("org.cyritra.bloc").putExtra("type", 4).putExtra("data", 1));
        app.sendBroadcast(new Intent("org.cyritra.bloc").putExtra("type", 5).putExtra("shareType", 2)
                .putExtra("share_result", 1));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("open:bag", "pay:o5", "page:1"), events);
        await(() -> BlocPaths.calls("log/share/result").size() == 1);
        Map<String, String> p = BlocPaths.calls("log/share/result").get(0);
        assertEquals("2", p.get("target"));
        assertEquals("1", p.get("result"));
        assertTrue(p.get("token").matches("[0-9a-f]{32}"));
    }

    /** The phone's contacts: one contact with two numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{1L, "Li Lei of the Long Name", "13800000001"});
            c.addRow(new Object[]{1L, "Li Lei of the Long Name", "13800000002"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String sel, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String sel, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsSyncUploadsAndReportsOnlyWithPermission() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        final List<Integer> results = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getIntExtra("result", 99));
            }
        }, new IntentFilter("org.cyritra.bloc.contact"));

        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        app.sendBroadcast(new Intent("org.cyritra.bloc").putExtra("type", 6));
        await(() -> results.size() == 1);
        assertEquals(Integer.valueOf(-2), results.get(0));

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        app.sendBroadcast(new Intent("org.cyritra.bloc").putExtra("type", 6));
        await(() -> results.size() == 2);
        assertEquals(Integer.valueOf(0), results.get(1));
        JSONArray sent = new JSONArray(BlocPaths.calls("contacts/upload").get(0).get("contacts"));
        assertEquals(2, sent.length());
        assertEquals("Li Lei of ", sent.getJSONObject(0).getString("name"));
        assertEquals("13800000002", sent.getJSONObject(1).getString("phone"));
    }

    @Test
    public void roleDataIsSentWhenChangedAndFightsOnce() throws Exception {
        BlocManager.userData(app).setLevel(10).setVipLevel(2);
        BlocManager.userExt(app).setTeamName("Blue");
        final List<Object> done = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            BlocManager.commitUserData(app, done::add);
            final int n = i + 1;
            await(() -> done.size() == n);
        }
        assertEquals(Arrays.asList((Object) true, true, true), done);
        // sent while unsaved, once more for the first server it is checked against, then no more
        int sent = BlocPaths.calls("role/attr").size();
        assertEquals(2, sent);

        BlocManager.commitUserData(app, done::add);
        await(() -> done.size() == 4);
        assertEquals(sent, BlocPaths.calls("role/attr").size());
        BlocManager.userData(app).setLevel(11);
        BlocManager.commitUserData(app, done::add);
        await(() -> done.size() == 5);
        assertEquals(sent + 1, BlocPaths.calls("role/attr").size());

        IFighter fighter = BlocManager.fighter(app).setRoleId("r1").setKill(5);
        BlocManager.fight(app).setFightId("f1").setFighter(Arrays.asList(fighter));
        BlocManager.commitFight(app, done::add);
        await(() -> done.size() == 6);
        assertEquals(true, done.get(5));
        assertEquals(1, BlocPaths.calls("role/fight").size());
        assertNull(new JSONObject(((FightBuilder) BlocManager.fight(app)).toJson()).opt("fightId"));
    }

    @Test
    public void prefsStoreKeepsTypedValuesInBlocDb() {
        DataManager prefs = DataManager.getInstance(app);
        assertTrue(prefs.putString("QQ_APP_ID", "qq1"));
        prefs.edit().putLong("BaseThird_expires", 99L).putString("BaseThird_uid", "u1").commit();
        assertEquals("qq1", prefs.getString("QQ_APP_ID", null));
        assertEquals(99L, prefs.getLong("BaseThird_expires", -1));
        assertEquals("u1", prefs.getString("BaseThird_uid", null));
        // a value of another type, an empty value and a removed key give the default
        assertEquals(-1L, prefs.getLong("BaseThird_uid", -1));
        assertFalse(prefs.putString("WE_CHAT_APP_ID", ""));
        assertTrue(prefs.remove("QQ_APP_ID"));
        assertEquals("none", prefs.getString("QQ_APP_ID", "none"));
        assertTrue(app.getDatabasePath("Bloc.db").exists());
    }
}
