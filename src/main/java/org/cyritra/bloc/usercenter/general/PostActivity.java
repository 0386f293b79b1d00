/*
 * Activity that hosts the post editor view. onCreate reads the upload permissions from the
 * launching intent and shows a landscape PostLandView. The current view, held as an
 * ActivityHandler, receives forwarded activity results and new intents. onOrientationChange
 * replaces it with a portrait or landscape view and locks the screen to match. A close request
 * from the view is routed to back navigation.
 */
package org.cyritra.bloc.usercenter.general;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import org.cyritra.bloc.interfaces.PostCallback;
import org.cyritra.bloc.usercenter.view.ActivityHandler;
import org.cyritra.bloc.usercenter.view.PostLandView;
import org.cyritra.bloc.usercenter.view.PostPortraitView;
import org.cyritra.bloc.utils.ImageDisplayUtils;

public class PostActivity extends Activity implements PostCallback {
	/**
	 * Stays null until onOrientationChange builds a view; every forwarding method checks it first.
	 */
	private ActivityHandler postView = null;
    /**
     * Both upload flags default to false when the intent is missing or lacks the extra.
     */
    private boolean allowUploadVideo = false;
	private boolean allowUploadPhoto = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (postView != null) {
			postView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClose(boolean isSave) {
		// The isSave flag is not consulted; closing behaves like a back press.
		onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageDisplayUtils.init(this);

		Intent intent = getIntent();
		if (intent != null) {
			allowUploadPhoto = intent.getBooleanExtra("isAllowUploadPhoto", false);
			allowUploadVideo = intent.getBooleanExtra("isAllowUploadVideo", false);
		}

		// Content always starts in landscape. A portrait layout appears only through a later call
		// with ORIENTATION_PORTRAIT.
		onOrientationChange(Configuration.ORIENTATION_LANDSCAPE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (postView != null) {
			postView.onPageShow();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (postView != null) {
			postView.onNewIntent(intent);
		}
	}

	@Override
	public void onOrientationChange(int orientation) {
		// Any other value, such as ORIENTATION_UNDEFINED, leaves both the current view and the
		// locked orientation unchanged.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			postView = new PostPortraitView(PostActivity.this, true, true, this);
			// The cast is needed because the field is typed as ActivityHandler. Each new view
			// receives this activity as its PostCallback.
			setContentView((View) postView);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			postView = new PostLandView(PostActivity.this, true, true, this);
			setContentView((View) postView);
		}
	}
}
