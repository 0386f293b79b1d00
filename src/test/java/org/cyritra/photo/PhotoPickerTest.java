package org.cyritra.photo;

import static org.cyritra.bloc.Community.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.photo.activity.FolderListActivity;
import org.cyritra.photo.activity.ImageSelectActivity;
import org.cyritra.photo.activity.PreviewImageActivity;
import org.cyritra.photo.activity.ThumbSelectActivity;
import org.cyritra.photo.bean.EntityVideo;
import org.cyritra.photo.bean.PhotoBean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo picker: folders from the media store, the grid with its limit, the preview, the result. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /** The media store's photos, newest first. */
    static final List<String> rows = new ArrayList<>();
    /** Its one video, 65 s long. */
    static File video;

    /**
     * Registered under MediaStore.AUTHORITY, so the picker's image and video queries both come
     * here.
     */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String sort) {
            // Row values follow a fixed order: id, path, duration for video; path, folder name for
            // images. The picker's projections must ask for columns in that order.
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                // One video, id 7, 65000 ms long. The grid shows that as 1:05.
                c.addRow(new Object[]{7L, video.getPath(), 65000L});
                return c;
            }
            for (String path : rows) {
                // The folder name is the parent directory's name, which is how photos are grouped
                // into folders.
                c.addRow(new Object[]{path, new File(path).getParentFile().getName()});
            }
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

    private Activity caller;
    private File camera;

    @Before
    public void setUp() throws Exception {
        // rows is static, so it is cleared before every test.
        rows.clear();
        camera = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
        File shots = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Shots");
        // Newest first: rows 0 to 3 are c3, s1, c2, c1. Camera holds three photos and Shots holds
        // one.
        for (String p : new String[]{"Camera/c3.png", "Shots/s1.png", "Camera/c2.png", "Camera/c1.png"}) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), p);
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Real 8x6 PNGs, so the images can be decoded.
                Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            rows.add(f.getPath());
        }
        // Shots exists only because mkdirs created it for s1.
        assertTrue(shots.isDirectory());
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // An empty clip; tests that need a thumbnail write one themselves.
        new FileOutputStream(video).close();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Robolectric does not lay views out. Measuring and laying out at 480x800 makes the list
     * create its children for getChildAt. Call it again after a change to see the rebound rows.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickPhotosThroughFoldersGridAndPreview() throws Exception {
        // The last argument is the limit, as the 0/2 count shows.
        PhotoPicker.pickImages(caller, 2, null, 2);
        Intent pick = shadowOf(caller).getNextStartedActivity();
        final FolderListActivity folders = Robolectric.buildActivity(FolderListActivity.class, pick).setup().get();
        // Two folders, Camera and Shots, with Camera first.
        await(() -> ((RecyclerView) folders.findViewById(R.id.lv_photo_folder)).getAdapter().getItemCount() == 2);
        RecyclerView folderList = laidOut(folders, R.id.lv_photo_folder);
        assertEquals("Camera", ((TextView) folderList.getChildAt(0).findViewById(R.id.tv_file_name)).getText());
        folderList.getChildAt(0).performClick();

        Intent open = shadowOf(folders).getNextStartedActivity();
        // The folder's path is passed in the data extra.
        assertEquals(camera.getPath(), open.getStringExtra("data"));
        final ImageSelectActivity grid = Robolectric.buildActivity(ImageSelectActivity.class, open).setup().get();
        await(() -> ((RecyclerView) grid.findViewById(R.id.lv_photo_folder)).getAdapter().getItemCount() == 3);
        assertEquals("OK 0/2", text(grid, R.id.tv_photo_ok));
        RecyclerView cells = laidOut(grid, R.id.lv_photo_folder);
        // Three checks against a limit of 2.
        for (int i = 0; i < 3; i++) {
            cells.getChildAt(i).findViewById(R.id.tv_check).performClick();
        }
        // the third is over the limit
        assertEquals("You can choose at most 2 photos", ShadowToast.getTextOfLatestToast());
        assertEquals("OK 2/2", text(grid, R.id.tv_photo_ok));
        cells = laidOut(grid, R.id.lv_photo_folder);
        // A checked cell shows its place in the selection order.
        assertEquals("2", ((TextView) cells.getChildAt(1).findViewById(R.id.tv_check)).getText());

        // the photo opens the preview, where the first is taken out again
        cells.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        Intent show = shadowOf(grid).getNextStartedActivity();
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, show).setup().get();
        assertEquals(0, ((ViewPager) preview.findViewById(R.id.vp_preview)).getCurrentItem());
        assertTrue(preview.findViewById(R.id.ctv_check).isEnabled());
        preview.findViewById(R.id.rl_check).performClick();
        // The check's enabled state follows the selection.
        assertFalse(preview.findViewById(R.id.ctv_check).isEnabled());
        assertEquals("OK 1/2", text(preview, R.id.tv_photo_ok));
        preview.findViewById(R.id.tv_photo_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // the confirmations go back up to the caller
        shadowOf(grid).receiveResult(show, Activity.RESULT_OK, null);
        assertTrue(grid.isFinishing());
        shadowOf(folders).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(folders).getResultCode());
        List<?> picked = (List<?>) shadowOf(folders).getResultIntent().getSerializableExtra("list");
        assertEquals(1, picked.size());
        // Only c2 remains. Its selectedIndex drops from 2 to 1 once the first photo is taken out.
        assertEquals(rows.get(2), ((PhotoBean) picked.get(0)).path);
        assertEquals(1, ((PhotoBean) picked.get(0)).selectedIndex);
    }

    /**
     * The folder list comes back through the array because the method returns the grid. peek
     * leaves the intent queued, so the caller can take it later for receiveResult.
     */
    private ImageSelectActivity openFolder(Intent pick, int index, FolderListActivity[] folders) throws Exception {
        folders[0] = Robolectric.buildActivity(FolderListActivity.class, pick).setup().get();
        final RecyclerView list = (RecyclerView) folders[0].findViewById(R.id.lv_photo_folder);
        await(() -> list.getAdapter().getItemCount() == 2);
        laidOut(folders[0], R.id.lv_photo_folder).getChildAt(index).performClick();
        final ImageSelectActivity grid = Robolectric.buildActivity(ImageSelectActivity.class,
                shadowOf(folders[0]).peekNextStartedActivity()).setup().get();
        // Checks for more than 0 because the two folders hold different numbers of photos.
        await(() -> ((RecyclerView) grid.findViewById(R.id.lv_photo_folder)).getAdapter().getItemCount() > 0);
        return grid;
    }

    @Test
    public void singlePickReturnsTheTappedPhoto() throws Exception {
        PhotoPicker.pick(caller, 10001);
        FolderListActivity[] folders = new FolderListActivity[1];
        // Index 1 is Shots, whose only photo is rows.get(1).
        ImageSelectActivity grid = openFolder(shadowOf(caller).getNextStartedActivity(), 1, folders);
        // In single-pick mode the operation bar is hidden, and tapping a picture returns it at
        // once.
        assertEquals(View.GONE, grid.findViewById(R.id.ll_photo_operation).getVisibility());
        laidOut(grid, R.id.lv_photo_folder).getChildAt(0).findViewById(R.id.iv_pic).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        shadowOf(folders[0]).receiveResult(shadowOf(folders[0]).getNextStartedActivity(), Activity.RESULT_OK, null);
        List<?> picked = (List<?>) shadowOf(folders[0]).getResultIntent().getSerializableExtra("list");
        assertEquals(Arrays.asList(rows.get(1)), Arrays.asList(((PhotoBean) picked.get(0)).path));
    }

    @Test
    public void callersSelectionIsShownAndCancelReturnsNothing() throws Exception {
        PhotoBean before = new PhotoBean();
        before.path = rows.get(3);
        // c1 is already chosen, with a limit of 9.
        PhotoPicker.pickImages(caller, 2, Arrays.asList(before), 9);
        FolderListActivity[] folders = new FolderListActivity[1];
        ImageSelectActivity grid = openFolder(shadowOf(caller).getNextStartedActivity(), 0, folders);
        assertEquals("OK 1/9", text(grid, R.id.tv_photo_ok));
        // c1 is Camera's third cell and is numbered 1.
        assertEquals("1", ((TextView) laidOut(grid, R.id.lv_photo_folder).getChildAt(2).findViewById(R.id.tv_check)).getText());
        grid.findViewById(R.id.tv_photo_cancle).performClick();
        // The folder list is handed RESULT_OK but ends CANCELED, so it decides from the grid's
        // result intent, not from the code.
        shadowOf(folders[0]).receiveResult(shadowOf(folders[0]).getNextStartedActivity(), Activity.RESULT_OK,
                shadowOf(grid).getResultIntent());
        assertTrue(folders[0].isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(folders[0]).getResultCode());
    }

    @Test
    public void previewASelection() {
        List<PhotoBean> chosen = new ArrayList<>();
        for (String path : Arrays.asList(rows.get(0), rows.get(1))) {
            PhotoBean bean = new PhotoBean();
            bean.path = path;
            chosen.add(bean);
        }
        // The preview reads the selection from this shared manager, so it has to be set before the
        // preview starts.
        org.cyritra.photo.manager.PhotoPicker.getInstance().setPhotos(chosen);
        // Starts at position 1 with a limit of 9, as the assertions below show.
        PreviewImageActivity.startPreview(caller, 1, 9, 20005);
        Intent show = shadowOf(caller).getNextStartedActivity();
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, show).setup().get();
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vp_preview)).getCurrentItem());
        assertEquals("OK 2/9", text(preview, R.id.tv_photo_ok));
        // Unchecks the current photo, rows.get(1), so only rows.get(0) is kept.
        preview.findViewById(R.id.rl_check).performClick();
        preview.findViewById(R.id.tv_photo_ok).performClick();
        List<?> kept = (List<?>) shadowOf(preview).getResultIntent().getSerializableExtra("list");
        assertEquals(1, kept.size());
        assertEquals(rows.get(0), ((PhotoBean) kept.get(0)).path);
    }

    @Test
    public void pickAVideo() throws Exception {
        // its thumbnail is cached already
        File thumb = new File(AppSettings.StoragePaths.thumbDir + FileUtils.toFileName(video.getPath()) + ".jpg");
        thumb.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        final ThumbSelectActivity videos = Robolectric.buildActivity(ThumbSelectActivity.class).setup().get();
        await(() -> ((RecyclerView) videos.findViewById(R.id.gridView_thumb)).getAdapter().getItemCount() == 1);
        videos.findViewById(R.id.txt_confirm).performClick();
        // Confirming with nothing chosen is refused.
        assertEquals("Please choose a video", ShadowToast.getTextOfLatestToast());

        View cell = laidOut(videos, R.id.gridView_thumb).getChildAt(0);
        // 65000 ms is 65 s, shown as m:ss, which gives 1:05.
        assertEquals("1:05", ((TextView) cell.findViewById(R.id.txt_time)).getText());
        cell.performClick();
        videos.findViewById(R.id.txt_confirm).performClick();
        // Confirming may finish the page later, so the test waits.
        await(videos::isFinishing);
        EntityVideo picked = shadowOf(videos).getResultIntent().getParcelableExtra("entity_video");
        assertEquals(video.getPath(), picked.getPath());
        // Id and duration come through unchanged from the cursor row.
        assertEquals(7L, picked.getId());
        assertEquals(65000L, picked.getDuration());
    }
}
