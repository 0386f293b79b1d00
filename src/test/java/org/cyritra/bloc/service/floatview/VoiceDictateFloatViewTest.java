package org.cyritra.bloc.service.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.OnVoiceDictateListener;
import org.cyritra.bloc.service.FloatService;
import org.cyritra.bloc.utils.VoiceDictateRelay;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** The voice dictation panel: recording, converting when the time runs out, send, retry. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDictateFloatViewTest {

    @After
    public void tearDown() {
        // The relay's listener is static; clearing it keeps this test's proxy out of later tests.
        VoiceDictateRelay.resultListener = null;
    }

    /** The panel's states follow the recording and the platform recognizer's answers; send hands the text on. */
    @Test
    public void panelStates() {
        final List<String> sent = new ArrayList<String>();
        // The proxy records the text of onResult and ignores every other callback.
        VoiceDictateRelay.resultListener = (OnVoiceDictateListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{OnVoiceDictateListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onResult")) {
                        sent.add((String) a[0]);
                    }
                    return null;
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlocManager.showFloatView(activity, "voiceDictate");
        VoiceDictateFloatView panel = (VoiceDictateFloatView) FloatService.getInstance(activity).getFloatView("voiceDictate");
        TextView right = (TextView) panel.view.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, panel.view.findViewById(R.id.rl_recording).getVisibility());
        assertEquals("说完了", right.getText().toString());

        // Six seconds of looper time outlast the recording, so the panel converts and disables its
        // button.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, panel.view.findViewById(R.id.ll_record_converting).getVisibility());
        assertFalse(right.isEnabled());

        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // A network error turns the button into retry and shows the failure text.
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals("重试", right.getText().toString());
        assertEquals("转换失败，请重试", panel.contentText.getText().toString());
        // Retry starts a new recording.
        panel.onClick(right);
        assertEquals(View.VISIBLE, panel.view.findViewById(R.id.rl_recording).getVisibility());
        assertEquals("说完了", right.getText().toString());

        Bundle results = new Bundle();
        // Only the first candidate is sent, trimmed: " 你好 " becomes "你好".
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(List.of(" 你好 ", "尼好")));
        shadowOf(recognizer).triggerOnResults(results);
        assertEquals("发送", right.getText().toString());
        panel.onClick(right);
        assertEquals("[你好]", sent.toString());
        // Sending removes the panel from its window.
        assertNull(panel.view.getParent());
    }
}
