package com.torsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPApiStandIn;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.torsato.core.SdkSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game's calls on TorsaTo through the Guopan channel SDK (its stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApplication.class)
public class GuopanTest {

    private Gp gp;

    /**
     * gp is created inside each test, so the channel's account is set before it.
     */
    @After
    public void tearDown() {
        gp.stop();
    }

    @Test
    public void initThenLoginWithTheChannelsAccount() throws Exception {
        gp = new Gp();
        // With no channel account, init still succeeds and login fails.
        GPApiStandIn.setAccountForTest(null, null);
        TorsaTo.getInstance().init(gp.game.activity, "", "");
        Sample.idle();
        TorsaTo.getInstance().login(gp.game.activity);
        Sample.idle();
        assertEquals(Arrays.asList("ok", "failed 登录失败"), gp.game.heard);

        GPApiStandIn.setAccountForTest(gp.uid, "player" + gp.uid);
        gp.game.heard.clear();
        TorsaTo.getInstance().login(gp.game.activity);
        Gp.waitForText("下次再说");
        // The login callback comes only once the tip is dismissed.
        Sample.tap("下次再说");
        assertEquals(Arrays.asList("login player" + gp.uid + " " + gp.uid), gp.game.heard);
        // The channel's login token is carried into the session's user info.
        assertEquals(GPApiFactory.getGPApi().getLoginToken(), SdkSession.getInstance().getUserInfo().getChannelToken());
    }

    @Test
    public void roleReportsReachTheChannelWithItsTypes() throws Exception {
        gp = new Gp().signedIn();
        // Role types 1, 2 and 3 reach the channel as 100, 102 and 101.
        for (int type = 1; type <= 3; type++) {
            TorsaTo.getInstance().submitRoleInfo(gp.game.activity, Sample.role(), type);
        }
        Sample.idle();
        List<Integer> types = new ArrayList<>();
        for (GPSDKPlayerInfo info : GPApiStandIn.getUploadedForTest()) {
            types.add(info.mType);
            // The balance is 0.0 because the role sets none.
            assertEquals("r1 Hero s1 10 0.0", info.mPlayerId + " " + info.mPlayerNickName + " " + info.mServerId + " " + info.mGameLevel + " " + info.mBalance);
        }
        assertEquals(Arrays.asList(100, 102, 101), types);
    }

    @Test
    public void logoutAndExitGoThroughTheChannel() throws Exception {
        gp = new Gp().signedIn();
        TorsaTo.getInstance().logout(gp.game.activity);
        Sample.idle();
        // Logout clears the channel's login uin.
        assertNull(GPApiFactory.getGPApi().getLoginUin());
        TorsaTo.getInstance().exit(gp.game.activity);
        Sample.idle();
        // Logout and exit each answer "ok".
        assertEquals(Arrays.asList("ok", "ok"), gp.game.heard);
    }
}
