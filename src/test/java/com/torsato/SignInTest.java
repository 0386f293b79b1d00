package com.torsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.flamingo.sdk.access.GPApiStandIn;
import com.flamingo.sdk.access.GPPayResult;
import com.torsato.agreement.ActivationDialog;
import com.torsato.bean.OrderInfo;
import com.torsato.agreement.NoticeActivity;
import com.torsato.core.ChannelManager;
import com.torsato.core.SdkSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.Arrays;

import server.SignInPaths;

/**
 * The sign-in server's gates on a Guopan account: the login check with the tourist tip and the activation code,
 * the real-name page, the session ping with the account kick, token expiry, real-name popup and playtime limit, and
 * the pay check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApplication.class)
public class SignInTest {

    /**
     * Each test that builds one stores it here so tearDown can stop it.
     */
    private Gp gp;

    @After
    public void tearDown() {
        SignInPaths.activationRequired = false;
        SignInPaths.tokenTtlMillis = 24L * 60 * 60 * 1000;
        if (gp != null) {
            gp.stop();
        }
    }

    /** An ID number of the birth date (yyyyMMdd) with its check digit. */
    static String idNumber(String birth) {
        // The 17 digits the check digit is computed over: area prefix, the eight-digit birth date,
        // then a fixed sequence.
        String s = "110101" + birth + "123";
        // Resident ID check digit: each of the 17 digits times its weight, summed, mod 11 indexes
        // "10X98765432". For "20150101" the sum is 86 and 86 % 11 = 9, so the digit is '3' and the
        // number ends in "1233".
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * w[i];
        }
        return s + "10X98765432".charAt(sum % 11);
    }

    /** Fills the real-name page and sends it. */
    static void verify(String name, String id) {
        Gp.type(0, name);
        Gp.type(1, id);
        // getShownDialogs keeps every dialog shown so far, so the last NoticeActivity in it is the
        // page being filled.
        Sample.find(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NoticeActivity).reduce((a, b) -> b).get()
                .getWindow().getDecorView(), "提交认证").performClick();
        Sample.idle();
    }

    @Test
    public void loginPassesTheServerCheckTheTouristTipAndTheActivationCode() throws Exception {
        gp = new Gp();
        // With the flag set, login stops at the activation dialog once the tourist tip is
        // dismissed.
        SignInPaths.activationRequired = true;
        TorsaTo.getInstance().init(gp.game.activity, "", "");
        Sample.idle();
        TorsaTo.getInstance().login(gp.game.activity);
        Gp.waitForText("下次再说");
        // A tourist starts with 60 minutes; the ping test counts down from this.
        assertTrue(Gp.latestText("亲爱的玩家").endsWith("剩余时长：60分钟"));
        Sample.tap("下次再说");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivationDialog);
        // Only init has answered: login is held until a code is accepted.
        assertEquals(Arrays.asList("ok"), gp.game.heard);

        Gp.type(0, "WRONG");
        Sample.tap("确  定");
        Gp.waitFor(() -> gp.game.heard.size() == 2);
        assertEquals("failed 激活码无效", gp.game.heard.get(1));

        Gp.type(0, SignInPaths.issueActivationCode());
        Sample.tap("确  定");
        Gp.waitFor(() -> gp.game.heard.size() == 3);
        // A login reports "player" + uid as the username, then the uid.
        assertEquals("login player" + gp.uid + " " + gp.uid, gp.game.heard.get(2));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // The session carries the sign-in server's own token, not the channel's.
        assertNotEquals(SdkSession.getInstance().getUserInfo().getChannelToken(), SdkSession.getInstance().getUserInfo().getToken());
    }

    @Test
    public void loginFailsAfterADialogWhenTheServerIsUnreachable() throws Exception {
        gp = new Gp();
        // Nothing is expected to answer on port 1, so the first server call fails with code -1.
        ChannelManager.getInstance().putString("server_url", "http://127.0.0.1:1/torsato/");
        TorsaTo.getInstance().init(gp.game.activity, "", "");
        Sample.idle();
        TorsaTo.getInstance().login(gp.game.activity);
        Gp.waitForText("网络异常，请稍后再试");
        // The failure reaches the game only after the dialog is dismissed.
        assertEquals(Arrays.asList("ok"), gp.game.heard);
        Sample.tap("确定");
        assertEquals(Arrays.asList("ok", "failed code:-1,msg:网络异常，请稍后再试"), gp.game.heard);
    }

    @Test
    public void touristVerifiesOnTheRealNamePageAndAMinorsLargeOrderIsRefused() throws Exception {
        gp = new Gp();
        TorsaTo.getInstance().init(gp.game.activity, "", "");
        Sample.idle();
        TorsaTo.getInstance().login(gp.game.activity);
        Gp.waitForText("完成认证");
        Sample.tap("完成认证");
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeActivity);
        // closing asks first; registering stays the only way on but switching account
        Sample.tap("关闭");
        Sample.tap("完成登记");
        // Refused: the weighted sum of its first 17 digits is 71, and 71 % 11 = 5 gives '7', not
        // '4'.
        verify("张三", "110101201001011234");
        Gp.waitFor(() -> "姓名或身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        // Born 2015-01-01, the account is a minor, which the pay check below depends on.
        verify("张三", idNumber("20150101"));
        Gp.waitFor(() -> gp.game.heard.size() == 2);
        assertEquals("login player" + gp.uid + " " + gp.uid, gp.game.heard.get(1));

        OrderInfo large = Sample.order("cp3");
        // 68 is over the 50 the server allows a minor per payment, so the order is refused before
        // the channel.
        large.setAmount(68);
        TorsaTo.getInstance().pay(gp.game.activity, large, Sample.role());
        Gp.waitForText("未成年人单次充值不得超过50元");
        Sample.tap("确定");
        assertEquals("pay failed cp3 code:2002,msg:未成年人单次充值不得超过50元", gp.game.heard.get(2));
    }

    @Test
    public void sessionPingThenAccountKickThenTokenExpiry() throws Exception {
        gp = new Gp().signedIn();
        Gp.play(5);
        // 60 minutes less the 5 played leaves 55.
        Gp.waitFor(() -> "剩余游戏时长55分钟".equals(ShadowToast.getTextOfLatestToast()));

        // A second login of the same uid with another token takes the session over, so the next
        // ping here finds the account kicked.
        HttpURLConnection other = (HttpURLConnection) new URL(gp.server.baseUrl() + "torsato/user/login").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write(("uid=" + gp.uid + "&token=another-device").getBytes("UTF-8"));
        other.getInputStream().close();
        Gp.play(5);
        Gp.waitForText("您的账号已在其他设备登录，请重新登录。");
        Sample.tap("确定");
        // The game hears the kick, then the sign-out once the dialog is tapped.
        Gp.waitFor(() -> gp.game.heard.size() == 2);
        assertEquals(Arrays.asList("kick 1001", "ok"), gp.game.heard);

        TorsaTo.getInstance().login(gp.game.activity);
        Gp.waitForText("下次再说");
        Sample.tap("下次再说");
        // A zero lifetime makes the token expired at the next ping.
        SignInPaths.tokenTtlMillis = 0;
        Gp.play(5);
        Gp.waitForText("登录状态已过期，请重启游戏后重新登录。");
        assertNotNull(Sample.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重  启"));
    }

    @Test
    public void realNamePopupThenPlaytimeLimit() throws Exception {
        gp = new Gp().signedIn();
        // 55 minutes played brings up the real-name popup; 5 more reach the 60-minute limit.
        Gp.play(55);
        Gp.waitFor(() -> popup() != null);
        Gp.play(5);
        Gp.waitForText("亲爱的玩家：\n今日游戏时长已耗尽，明日将会恢复，请下线休息吧。");
        Sample.tap("切换账号");
        // Switching account from the limit dialog signs out, and the game hears "ok".
        Gp.waitFor(() -> gp.game.heard.contains("ok"));
        assertTrue(!SdkSession.getInstance().isLoggedIn());
    }

    /** The real-name popup over the game, if shown. */
    private static View popup() {
        // Every window root is searched; returns the first view labelled 去实名, or null when none
        // has one.
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View found = Sample.find(wm.getRootView(name), "去实名");
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void payIsRefusedForAnUnverifiedAccountAndGoesToTheChannelOnceVerified() throws Exception {
        gp = new Gp().signedIn();
        TorsaTo.getInstance().pay(gp.game.activity, Sample.order("cp1"), Sample.role());
        Gp.waitForText("完成认证");
        // An unverified account is refused before the channel: nothing is uploaded and the game
        // hears nothing.
        assertTrue(Gp.latestText("亲爱的玩家").contains("禁止游戏内充值"));
        assertTrue(GPApiStandIn.getUploadedForTest().isEmpty() && gp.game.heard.isEmpty());
        Sample.tap("完成认证");
        // Verifying as an adult lets the held order go on to the channel, which here answers
        // unpaid.
        verify("李四", idNumber("19900307"));
        Gp.waitFor(() -> gp.game.heard.size() == 1);
        assertEquals("pay failed cp1 GPPayResult{mErrCode=1, reason=unpaid}", gp.game.heard.get(0));

        // From here on the channel answers success, so cp2 is paid.
        GPApiStandIn.setPayAnswerForTest(GPPayResult.PAY_SUCCESS);
        TorsaTo.getInstance().pay(gp.game.activity, Sample.order("cp2"), Sample.role());
        Gp.waitFor(() -> gp.game.heard.size() == 2);
        assertEquals("paid sdk-cp2 cp2 null", gp.game.heard.get(1));
    }
}
