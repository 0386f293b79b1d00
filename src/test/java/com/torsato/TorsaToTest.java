package com.torsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.torsato.callback.LoginController;
import com.torsato.channel.sample.Sdk;
import com.torsato.channel.sample.utils.HistoryUtils;
import com.torsato.channel.sample.view.FloatManager;
import com.torsato.channel.sample.utils.SampleUtils;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginUtils;
import com.torsato.core.ChannelManager;
import com.torsato.core.KeyProvider;
import com.torsato.core.SdkSession;
import com.torsato.listener.IPluginListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * The game's calls on TorsaTo, through the sample channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApplication.class)
public class TorsaToTest {

    private StubServer server;

    /** The sample channel's sign-in server: the stand-in. */
    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ChannelManager.getInstance().putString("server_url", server.baseUrl() + "torsato/");
    }

    @After
    public void tearDown() {
        // The session is process-wide; stopping it keeps one test's sign-in and pings out of the
        // next.
        LoginController.getInstance().stopSession();
        server.stop();
    }

    private static int count(String action) {
        // An action never recorded counts as 0.
        return HistoryUtils.get(action) == null ? 0 : HistoryUtils.get(action).size();
    }

    @Test
    public void initAnswersTheGameAndASecondInitAnswersAtOnce() {
        Sample game = new Sample();
        TorsaTo.getInstance().init(game.activity, "", "");
        Sample.idle();
        assertEquals(Arrays.asList("ok"), game.heard);
        assertTrue(SdkSession.getInstance().isInitialized());

        // The second init is answered without calling the channel's init again.
        int channelInits = count("init");
        TorsaTo.getInstance().init(game.activity, "", "");
        Sample.idle();
        assertEquals(Arrays.asList("ok", "ok"), game.heard);
        assertEquals(channelInits, count("init"));
    }

    @Test
    public void loginSuccessFailureAndCancelReachTheGame() throws Exception {
        Sample game = new Sample().signedIn("alice");
        assertEquals("alice", SdkSession.getInstance().getUserInfo().getUsername());

        TorsaTo.getInstance().login(game.activity);
        Sample.idle();
        Sample.tap("登录成功");
        // A successful login shows the tourist tip, which is dismissed before the next call.
        Gp.waitForText("下次再说");
        Sample.tap("下次再说");
        TorsaTo.getInstance().login(game.activity);
        Sample.idle();
        Sample.tap("登录失败");
        TorsaTo.getInstance().login(game.activity);
        Sample.idle();
        Sample.tap("取消登录");
        // Success reports username and uid, failure its message, cancel nothing more.
        assertEquals(Arrays.asList("login sample_user " + KeyProvider.toUid("sample_user"), "failed 测试登录失败", "cancel"), game.heard);
    }

    @Test
    public void switchAccountGoesToTheSwitchListener() throws Exception {
        Sample game = new Sample().signedIn("alice");
        assertTrue(TorsaTo.getInstance().switchAccount(game.activity));
        Sample.idle();
        Sample.tap("登录成功");
        Gp.waitForText("下次再说");
        Sample.tap("下次再说");
        assertTrue(TorsaTo.getInstance().switchAccount(game.activity));
        Sample.idle();
        Sample.tap("取消登录");
        // Switch answers go to the switch listener, not the login one.
        assertEquals(Arrays.asList("switch sample_user", "switch cancel"), game.heard);
        // A cancelled switch keeps the account from the earlier switch.
        assertEquals("sample_user", SdkSession.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void logoutSignsOutThroughTheChannel() throws Exception {
        Sample game = new Sample();
        FloatManager.init(game.activity); // the channel's init binds the float once per process
        game.signedIn("alice");
        View float_ = Sample.find(game.activity.getWindow().getDecorView(), "浮标");
        assertEquals(View.VISIBLE, float_.getVisibility());
        int channelLogouts = count("logout");
        TorsaTo.getInstance().logout(game.activity);
        Sample.idle();
        assertEquals(Arrays.asList("ok"), game.heard);
        // The channel's logout runs exactly once, and the float is hidden.
        assertEquals(channelLogouts + 1, count("logout"));
        assertFalse(SdkSession.getInstance().isLoggedIn());
        assertEquals(View.GONE, float_.getVisibility());

        // signed out already: answered at once, the channel is not asked again
        TorsaTo.getInstance().logout(game.activity);
        Sample.idle();
        assertEquals(Arrays.asList("ok", "ok"), game.heard);
        assertEquals(channelLogouts + 1, count("logout"));
    }

    @Test
    public void payResultsReachTheGameWithTheOrder() throws Exception {
        Sample game = new Sample().signedIn("alice");
        TorsaTo.getInstance().submitRoleInfo(game.activity, Sample.role(), 1);
        assertTrue(LoginController.getInstance().isServerSession()); // each order passes the server's pay check first
        // Each round's order is answered by its own button: success, failure, cancel in turn.
        String[] buttons = {"支付成功", "支付失败", "取消支付"};
        for (int i = 0; i < buttons.length; i++) {
            TorsaTo.getInstance().pay(game.activity, Sample.order("cp" + i), Sample.role());
            Gp.waitForText(buttons[i]);
            Sample.tap(buttons[i]);
        }
        // Success carries the channel's order id ("sdk-" + cp id) and its message; cancel only the
        // cp id.
        assertEquals(Arrays.asList("paid sdk-cp0 cp0 支付成功", "pay failed cp1 支付失败", "pay cancel cp2"), game.heard);
        // The newest pay record is first: cp2 was the last order.
        assertTrue(HistoryUtils.get("pay").get(0).content.contains("cpOrderId=cp2\ngoodsId=gem60"));
    }

    @Test
    public void payBeforeEnterGameIsRefusedByTheSampleChannel() throws Exception {
        Sample game = new Sample().signedIn("alice");
        // The sample channel refuses pay until enterGame has been called; this flag is what it
        // checks.
        SampleUtils.enterGameCalled = false;
        Dialog before = ShadowDialog.getLatestDialog();
        TorsaTo.getInstance().pay(game.activity, Sample.order("cp9"), Sample.role());
        Gp.waitFor(() -> "支付失败：enterGame接口未调用".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal is a toast only; no dialog is shown.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void submitRoleInfoRecordsEachKindOnlyWhenSignedIn() throws Exception {
        Sample game = new Sample().signedIn("alice");
        // Types 2 and 3 are recorded as createNewRole and roleLevelUp.
        TorsaTo.getInstance().submitRoleInfo(game.activity, Sample.role(), 2);
        TorsaTo.getInstance().submitRoleInfo(game.activity, Sample.role(), 3);
        assertTrue(HistoryUtils.get("createNewRole").get(0).content.startsWith("roleId=r1\nroleName=Hero\nserverId=s1"));
        assertTrue(HistoryUtils.get("roleLevelUp").get(0).content.contains("roleLevel=10"));
        assertEquals("r1", SdkSession.getInstance().getRoleInfo().getRoleId());

        TorsaTo.getInstance().logout(game.activity);
        Sample.idle();
        // Signed out, type 1 is refused with a toast instead of being recorded.
        TorsaTo.getInstance().submitRoleInfo(game.activity, Sample.role(), 1);
        Sample.idle();
        assertEquals("进入游戏失败：用户未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitWithAndWithoutTheChannelsExitDialog() {
        Sample game = new Sample();
        // The flag is static, so it is set back to false at the end.
        Sdk.setChannelHasExitDialog(false);
        TorsaTo.getInstance().exit(game.activity);
        Sample.idle();
        // Without the channel's dialog, exit answers at once.
        assertEquals(Arrays.asList("ok"), game.heard);

        Sdk.setChannelHasExitDialog(true);
        TorsaTo.getInstance().exit(game.activity);
        Sample.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and the game hears nothing; the positive one
        // answers "ok".
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Sample.idle();
        assertEquals(Arrays.asList("ok"), game.heard);
        TorsaTo.getInstance().exit(game.activity);
        Sample.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sample.idle();
        assertEquals(Arrays.asList("ok", "ok"), game.heard);
        Sdk.setChannelHasExitDialog(false);
    }

    @Test
    public void lifecycleReachesTheChannelAndThePlugins() {
        Sample game = new Sample();
        final List<Object> resumed = new ArrayList<>();
        // ON_RESUME plugins get the activity as their first item.
        PluginUtils.getInstance().addPlugin(PluginNode.ON_RESUME, new IPluginListener() {
            public void invokePlugin(Object... items) {
                resumed.add(items[0]);
            }
        });
        TorsaTo t = TorsaTo.getInstance();
        t.onCreate(game.activity);
        t.onStart(game.activity);
        t.onResume(game.activity);
        t.onPause(game.activity);
        t.onStop(game.activity);
        t.onRestart(game.activity);
        t.onDestroy(game.activity);
        assertTrue(HistoryUtils.getCalledLifeCycle().containsAll(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy")));
        // Only onResume reaches the plugin, and only once.
        assertEquals(Arrays.<Object>asList(game.activity), resumed);
    }

    @Test
    public void callHistoryCheckFindsNothingMissingOnceEveryCallWasMade() throws Exception {
        Sample game = new Sample().signedIn("alice");
        TorsaTo t = TorsaTo.getInstance();
        // Called so the call history holds every call the check looks for.
        t.setKickListener(null);
        for (int type = 1; type <= 3; type++) {
            t.submitRoleInfo(game.activity, Sample.role(), type);
        }
        t.onCreate(game.activity);
        t.onStart(game.activity);
        t.onResume(game.activity);
        t.onPause(game.activity);
        t.onStop(game.activity);
        t.onRestart(game.activity);
        t.logout(game.activity);
        t.exit(game.activity);
        Sample.idle();
        // An empty report means no expected call is missing.
        assertEquals("", HistoryUtils.checkCallHistory(game.activity));
    }

    @Test
    public void theShippedConfigNamesTheAppsChannel() {
        Sample game = new Sample();
        // An unknown key gives "" rather than null.
        assertEquals("1001", TorsaTo.getInstance().getCustomParams("product_id"));
        assertEquals("", TorsaTo.getInstance().getCustomParams("no_such_key"));
        // a channel that this build does not hold: init and pay fail, with the order, on the main thread
        ChannelManager.getInstance().putString("ccn", "none");
        // The channel is held once looked up, so it is dropped for "none" to be read.
        forgetChannel();
        TorsaTo.getInstance().init(game.activity, "", "");
        TorsaTo.getInstance().pay(game.activity, Sample.order("cp7"), Sample.role());
        Sample.idle();
        // Both failures name the missing channel; the pay one also names its order.
        assertEquals(Arrays.asList("failed channel not found: none", "pay failed cp7 channel not found: none"), game.heard);
        // Dropped again so later tests look the channel up afresh.
        forgetChannel();
    }

    @Test
    public void payForwarderKeepsTheOrderOfTheResultsFields() {
        Sample game = new Sample();
        // The three arguments reach the game in the order given.
        new PayCallbackForwarder(TorsaTo.getInstance()).onSuccess("sdk1", "cp1", "extra");
        Sample.idle();
        assertEquals(Arrays.asList("paid sdk1 cp1 extra"), game.heard);
    }

    /** The channel is looked up again on next use. */
    private static void forgetChannel() {
        TorsaTo.getInstance().channelHolder = null;
    }
}
