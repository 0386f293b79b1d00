/*
 * Runs a floating voice-dictation panel on top of the host activity, using the platform
 * SpeechRecognizer with a free-form language model and a countdown timer for each recording. The
 * right button's label acts as the panel's state: the finish label moves to converting, then the
 * panel reaches either the send label or the retry label. The timer and the recognition listener
 * are both built with this view, so they can reach the package-private state methods, the progress
 * bar, the content text and the elapsed counter. Sending hands the trimmed text to
 * VoiceDictateRelay.resultListener and removes the view, and removeView resets labels and timer
 * and cancels recognition.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.OnVoiceDictateListener;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VoiceDictateRelay;

public class VoiceDictateFloatView extends BaseFloat implements View.OnClickListener {
    private Activity hostActivity;
    private LinearLayout recordedLayout;
    private RelativeLayout recordingLayout;
    private LinearLayout convertingLayout;
    ProgressBar progressBar;
    TextView contentText;
    private TextView leftButton;
    private TextView rightButton;
    TextView timeText;
    private ImageView convertingIcon;
    private CountDownTimer timer;
    private SpeechRecognizer recognizer;
    /**
     * The right button's current text is compared against these label fields in onClick,
     * setRetryState and setConvertingState, so changing a label string also changes which state
     * the button is in.
     */
    private String finishText = "说完了";
    private String sendText = "发送";
    private String retryText = "重试";
    String failText = "转换失败，请重试";
    /**
     * One recording lasts 5500 ms and the timer ticks every 50 ms, which gives 110 ticks per
     * recording.
     */
    private int timeoutMillis = 5500;
    private int intervalMillis = 50;
    /**
     * Counts timer progress and is reset to 0 by resetTimer. It is package-private so the timer
     * object built with this view can update it.
     */
    int elapsed = 0;
    OnVoiceDictateListener listener = new VoiceDictateFloatViewListener(this);

    public VoiceDictateFloatView(Activity activity) {
        super(activity);
        Log.d("Bloc.VoiceFloatView", "VoiceDictateFloatView");
        this.hostActivity = activity;
        // startTimer touches no views, so it can run before onViewCreated. The later call from
        // addToWindow does not create a second timer while this one is still referenced.
        this.startTimer();
    }

    // Shows exactly one of the recording, recorded and converting panels.
    void setLayoutVisibility(int recordingVisibility, int recordedVisibility, int convertingVisibility) {
        Log.d("Bloc.VoiceFloatView", "setLlytVisibility");
        // The null checks let this run before onViewCreated has looked up the three panels.
        if (this.recordingLayout != null) {
            this.recordingLayout.setVisibility(recordingVisibility);
        }

        if (this.recordedLayout != null) {
            this.recordedLayout.setVisibility(recordedVisibility);
        }

        if (this.convertingLayout != null) {
            this.convertingLayout.setVisibility(convertingVisibility);
        }

    }

    /**
     * Restores the initial finish state: white text, finish label and an enabled button.
     */
    private void resetRightButton() {
        this.rightButton.setTextColor(Color.parseColor("#ffffff"));
        this.rightButton.setText(this.finishText);
        this.rightButton.setEnabled(true);
    }

    final void setRetryState() {
        Log.d("Bloc.VoiceFloatView", "setRetryState");
        // The guard makes repeated failure calls do nothing once the button already shows the
        // retry label.
        if (!this.rightButton.getText().equals(this.retryText)) {
            this.rightButton.setText(this.retryText);
            this.rightButton.setEnabled(true);
            this.rightButton.setTextColor(Color.parseColor("#dbbc16"));
            this.contentText.setText(this.failText);
            this.setLayoutVisibility(View.GONE, View.VISIBLE, View.GONE);
        }

    }

    final void setConvertingState() {
        Log.d("Bloc.VoiceFloatView", "setConvertingState");
        // Skipped once the retry label is showing, so a late call after a failure does not hide
        // the retry panel. stopListening ends audio capture, and the recognizer can still deliver
        // its results to its listener.
        if (!this.rightButton.getText().equals(this.retryText)) {
            this.rightButton.setEnabled(false);
            this.rightButton.setTextColor(Color.GRAY);
            this.setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE);
            this.startConvertingAnimation();
            if (this.recognizer != null) {
                this.recognizer.stopListening();
            }
        }

    }

    /**
     * Unlike the other states, this also resets the timer, so the countdown stops once text is
     * ready to send.
     */
    final void setSendState() {
        Log.d("Bloc.VoiceFloatView", "setSendState");
        this.rightButton.setText(this.sendText);
        this.rightButton.setEnabled(true);
        this.rightButton.setTextColor(Color.parseColor("#dbbc16"));
        this.setLayoutVisibility(View.GONE, View.VISIBLE, View.GONE);
        this.resetTimer();
    }

    /**
     * At most one timer exists at a time. If construction or start throws, the field is left null
     * and a later call tries again. Each new timer also starts the platform recognizer listening.
     */
    private void startTimer() {
        try {
            if (this.timer == null) {
                this.timer = new VoiceDictateCountDownTimer(this, this.timeoutMillis, this.intervalMillis);
                this.timer.start();
                if (this.recognizer == null) {
                    this.recognizer = SpeechRecognizer.createSpeechRecognizer(this.hostActivity);
                    this.recognizer.setRecognitionListener(new VoiceDictateRecognitionListener(this));
                }
                // A new listening session starts each time a new timer is created, and the
                // recognizer object is reused across sessions. If anything in this block throws,
                // the catch clears the timer so that a later call starts over.
                this.recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
            }
        } catch (Exception e) {
            this.timer = null;
        }

    }

    final void resetTimer() {
        try {
            // Any exception here, for example from a progress bar not yet looked up, is swallowed
            // and the timer field cleared. Clearing the field is what lets the next startTimer
            // build a fresh timer.
            Log.d("Bloc.VoiceFloatView", "resetTimer");
            this.elapsed = 0;
            this.progressBar.setProgress(0);
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        } catch (Exception e) {
            this.timer = null;
        }

    }

    @Override
    protected void onViewCreated() {
        Log.d("Bloc.VoiceFloatView", "initView");
        this.recordedLayout = (LinearLayout) this.findView(R.id.ll_recorded);
        this.recordingLayout = (RelativeLayout) this.findView(R.id.rl_recording);
        this.convertingLayout = (LinearLayout) this.findView(R.id.ll_record_converting);
        this.progressBar = (ProgressBar) this.findView(R.id.pb_recording);
        this.contentText = (TextView) this.findView(R.id.tv_content);
        // The panel starts in the finish state with empty text before the base class finishes its
        // own view setup.
        this.contentText.setText("");
        this.leftButton = (TextView) this.findView(R.id.tv_left);
        this.rightButton = (TextView) this.findView(R.id.tv_right);
        this.timeText = (TextView) this.findView(R.id.tv_time);
        this.convertingIcon = (ImageView) this.findView(R.id.iv_converting);
        this.setClickListener(this.leftButton, this);
        this.setClickListener(this.rightButton, this);
        this.resetRightButton();
        super.onViewCreated();
    }

    @Override
    View createView() {
        Log.d("Bloc.VoiceFloatView", "getShowView");
        // The layout id goes through ResUtils.id, the same as every other resource lookup in this
        // class.
        return View.inflate(this.hostActivity, ResUtils.id(this.hostActivity, R.layout.bloc_voice_dictate_float_view), null);
    }

    @Override
    public void addToWindow() {
        Log.d("Bloc.VoiceFloatView", "show");
        super.addToWindow();
        // Each showing starts from the recording panel with an empty progress bar and a fresh
        // timer and listening session.
        this.setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE);
        this.progressBar.setProgress(0);
        this.startTimer();
    }

    @Override
    public void removeView() {
        try {
            super.removeView();
            Log.d("Bloc.VoiceFloatView", "hide");
            // Clears text, restores the finish label and stops the timer, so the next addToWindow
            // starts clean. cancel discards any pending recognition result instead of delivering
            // it.
            this.contentText.setText("");
            this.resetRightButton();
            this.resetTimer();
            if (this.recognizer != null) {
                this.recognizer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startConvertingAnimation() {
        Animation convertingAnimation = AnimationUtils.loadAnimation(this.hostActivity, ResUtils.id(this.hostActivity, R.anim.bloc_voice_dictate_rotate));
        convertingAnimation.setInterpolator(new LinearInterpolator());
        if (convertingAnimation != null) {
            this.convertingIcon.startAnimation(convertingAnimation);
        }

    }

    @Override
    public void onClick(View v) {
        Log.d("Bloc.VoiceFloatView", "onClick");
        // Ids are compared after resolving them through ResUtils.id. The left button always closes
        // the panel, and the right button branches on its current label.
        if (v.getId() == ResUtils.id(this.hostActivity, R.id.tv_left)) {
            this.removeView();
        } else if (v.getId() == ResUtils.id(this.hostActivity, R.id.tv_right)) {
            String buttonText = this.rightButton.getText().toString();
            if (buttonText.equals(this.finishText)) {
                // The timer is stopped first, so it cannot act while the panel moves to
                // converting.
                this.resetTimer();
                this.setConvertingState();
            } else if (buttonText.equals(this.sendText)) {
                // Empty content means nothing was recognized, so the send label falls back to the
                // retry state.
                if (TextUtils.isEmpty(this.contentText.getText())) {
                    this.setRetryState();
                } else {
                    String text = this.contentText.getText().toString().trim();
                    // When no relay listener is set, the text is dropped, but the panel is still
                    // removed.
                    if (VoiceDictateRelay.resultListener != null) {
                        VoiceDictateRelay.resultListener.onResult(text);
                    }
                    this.removeView();
                }
            } else if (buttonText.equals(this.retryText)) {
                // Retry restarts the whole cycle: cleared text, recording panel, zero progress and
                // a new timer and listening session. The finish label is restored last.
                this.contentText.setText("");
                this.setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE);
                this.progressBar.setProgress(0);
                this.startTimer();
                this.resetRightButton();
            }
        }

    }
}
