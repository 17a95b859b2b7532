/*
 * Drives the photo picker over the album that DeviceAlbum supplies as the media provider. It opens
 * the folder list, checks the grid, selects until the limit of one is hit, then commits and reads
 * the picked paths back from the activity result.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.ralsavan.supplier.app.R;

import album.DeviceAlbum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;
import ui.photopicker.PhotoPickerActivity;

/** Job 41, the picker: the device's album by folder, selection up to max_num, the picked paths. */
public class PhotoPickerTest extends AppTest {

    @Test
    public void picksUpToMaxFromTheAlbumFolders() throws Exception {
        // DeviceAlbum must be registered before open creates the activity, so that the picker's
        // MediaStore queries resolve to it from the first load.
        Robolectric.setupContentProvider(DeviceAlbum.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class)
                .putExtra("is_show_camera", true).putExtra("select_mode", 1).putExtra("max_num", 1);
        PhotoPickerActivity picker = (PhotoPickerActivity) app.open(intent);
        app.tap("tv_floder_name", -1);
        // All pictures, DCIM/Camera and Pictures/Market.
        assertEquals(3, ((android.widget.ListView) app.find("listview_floder")).getAdapter().getCount());
        GridView grid = (GridView) app.find("photo_gridview");
        assertEquals(3, grid.getAdapter().getCount());
        grid.getChildAt(0).performClick();
        // With max_num 1, the first click fills the selection, so the commit button reads 1 of 1
        // and the next click is refused.
        assertEquals(string(R.string.photopicker_commit, 1, 1), text("btn_commit"));
        grid.getChildAt(1).performClick();
        assertEquals(string(R.string.msg_maxi_capacity), ShadowToast.getTextOfLatestToast());
        app.tap("btn_commit", -1);
        // Committing finishes the picker with exactly one path under KEY_RESULT, which confirms
        // that the refused second click added nothing.
        assertEquals(1, shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.KEY_RESULT).size());
    }
}
