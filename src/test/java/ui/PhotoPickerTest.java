package ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.ralsavan.supplier.app.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;
import ui.photopicker.PhotoPickerActivity;

/** Job 41, the picker: the device's album by folder, selection up to max_num, the picked paths. */
public class PhotoPickerTest extends AppTest {

    /** The device's image store with two pictures in DCIM. */
    public static class Album extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {"/sdcard/DCIM/rose.jpg"});
            cursor.addRow(new Object[] {"/sdcard/DCIM/lily.png"});
            return cursor;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksUpToMaxFromTheAlbumFolders() throws Exception {
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class)
                .putExtra("is_show_camera", true).putExtra("select_mode", 1).putExtra("max_num", 1);
        PhotoPickerActivity picker = (PhotoPickerActivity) app.open(intent);
        app.tap("tv_floder_name", -1);
        assertEquals(2, ((android.widget.ListView) app.find("listview_floder")).getAdapter().getCount());
        GridView grid = (GridView) app.find("photo_gridview");
        assertEquals(2, grid.getAdapter().getCount());
        grid.getChildAt(0).performClick();
        assertEquals(string(R.string.photopicker_commit, 1, 1), text("btn_commit"));
        grid.getChildAt(1).performClick();
        assertEquals(string(R.string.msg_maxi_capacity), ShadowToast.getTextOfLatestToast());
        app.tap("btn_commit", -1);
        assertEquals(1, shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.KEY_RESULT).size());
    }
}
