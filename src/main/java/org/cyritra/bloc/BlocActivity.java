package org.cyritra.bloc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

import org.cyritra.bloc.usercenter.util.UserCenterWindow;
import org.cyritra.bloc.utils.PermissionUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.ShareManager;
import org.cyritra.photo.PhotoPicker;
import org.cyritra.photo.activity.PreviewImageActivity;
import org.cyritra.photo.bean.PhotoBean;

/**
 * A see-through helper page for the overlay over the game: the overlay is a window, not an Activity, so what
 * needs an Activity's result (the photo picker, the preview, the contacts permission) runs here and the result
 * goes back to the overlay's page. Started with its type: 7 pick images for a post (extra "images": the current
 * selection), 9 preview the post's images (extra "postion"), 12 pick images for the page (extra "maxcount"),
 * 13 share the content saved on ShareManager, 14 share by the page's configs saved there, 15 ask for the contacts
 * permission.
 */
public class BlocActivity extends Activity {

    static final String EXTRA_TYPE = "type";

    public static void launch(Context context, int type) {
        launchWithExtras(context, type, null);
    }

    public static void launchWithExtras(Context context, int type, Bundle extras) {
        Intent intent = new Intent(context, BlocActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Put after the extras so that a "type" inside extras cannot override it.
        intent.putExtra(EXTRA_TYPE, type);
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker was open: its result still comes to this instance.
            return;
        }
        Intent intent = getIntent();
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case 7:
                ArrayList<PhotoBean> images = (ArrayList<PhotoBean>) intent.getSerializableExtra("images");
                // The post's picks and its preview share request code 20001, while page picks use
                // 20005, so receivers can tell them apart.
                PhotoPicker.pickImages(this, 20001, images, 6);
                break;
            case 9:
                PreviewImageActivity.startPreview(this, intent.getIntExtra("postion", 0), 6, 20001);
                break;
            case 12:
                PhotoPicker.pickImages(this, 20005, null, intent.getIntExtra("maxcount", 0));
                break;
            case 13:
                // BlocManager.init must have run in this process, or getBlocConfig() is null here.
                ShareManager.getInstance().showShareMenu(this, new ShareFinishCallback(this),
                        BlocManager.getBlocConfig().getThirdConfig(), BlocManager.getBlocConfig().getShareTypeList());
                break;
            case 14:
                ShareManager.getInstance().showShareDialog(this, new ShareFinishCallback(this),
                        BlocManager.getBlocConfig().getThirdConfig(), BlocManager.getBlocConfig().getShareTypeList());
                break;
            case 15:
                if (PermissionUtils.hasContactPermission(this)) {
                    // Already granted, so no dialog is shown and the page is answered at once.
                    onContactPermission(true);
                } else {
                    PermissionUtils.requestContactPermission(this);
                }
                break;
            default:
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both receivers get every result, cancels included, and this page then closes.
        UserCenterWindow.onActivityResult(requestCode, resultCode, data);
        ShareManager.forwardActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permission again rather than reading grantResults, and ignores requestCode.
        onContactPermission(PermissionUtils.hasContactPermission(this));
    }

    /**
     * With the permission the game is asked to sync the contacts (broadcast type 6), whose result reaches the
     * page as "org.cyritra.bloc.contact"; without it the page is told at once that it failed (result 1).
     */
    private void onContactPermission(boolean granted) {
        if (granted) {
            sendBroadcast(new Intent("org.cyritra.bloc").putExtra("type", 6));
        } else {
            Toast.makeText(this, ResUtils.id(this, R.string.bloc_contact_permission), Toast.LENGTH_LONG).show();
            sendBroadcast(new Intent("org.cyritra.bloc.contact").putExtra("result", 1));
        }
        // Closes in both paths, so the transparent page never stays over the game.
        finish();
    }
}
