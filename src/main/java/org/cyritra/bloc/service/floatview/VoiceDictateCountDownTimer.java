package org.cyritra.bloc.service.floatview;

import android.os.CountDownTimer;

/**
 * The recording's time limit: the bar fills and the seconds left show while it runs; when it runs out the
 * recording ends as if "说完了" was tapped (the panel turns to converting).
 */
class VoiceDictateCountDownTimer extends CountDownTimer {
    final VoiceDictateFloatView floatView;
    final int total;

    VoiceDictateCountDownTimer(VoiceDictateFloatView floatView, int millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.floatView = floatView;
        this.total = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // elapsed counts up from 0: with 60000 ms in all and 45000 left, it is 15000.
        floatView.elapsed = (int) (total - millisUntilFinished);
        if (floatView.progressBar != null) {
            // Multiplying before dividing keeps integer precision: 15000 * 100 / 60000 = 25
            // percent.
            floatView.progressBar.setProgress(floatView.elapsed * 100 / total);
        }
        if (floatView.timeText != null) {
            // Adding 999 rounds up, so 1500 ms left shows 2 and a last 1 ms shows 1.
            floatView.timeText.setText((millisUntilFinished + 999) / 1000 + "\"");
        }
    }

    @Override
    public void onFinish() {
        if (floatView.progressBar != null) {
            floatView.resetTimer();
            floatView.setConvertingState();
        }
    }
}
