/*
 * Builds its whole screen in code when created, stacking the check answers, the picture box, an
 * add button and a list of picked paths. The add button hands control to the box; when the box
 * asks through startPicker, its intent is launched for a result, and onActivityResult appends the
 * returned paths. A tapped row is previewed through the box, and the box's delete callback removes
 * that path. The adapter shares the paths list, so each change to it is followed by
 * notifyDataSetChanged.
 */
package start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import album.DeviceAlbum;
import device.monkey.MonkeyDetector;
import device.security.SecurityChecker;
import ui.photopicker.PhotoPickerActivity;
import ui.photopicker.widgets.picturebox.PictureBoxListener;
import ui.photopicker.widgets.picturebox.PictureBoxView;
import ui.photopicker.widgets.picturebox.PictureItem;

/**
 * Example host of the app's library parts that nothing in the app hosts (JOBS.md 41, 42): it
 * holds a PictureBoxView and is its listener, keeps the picked paths itself (the box has no member
 * that takes them), previews one through the box, and shows the device checks' answers. The
 * device's album is the stand-in stubs/java/album/DeviceAlbum. Opened by the console's "example".
 */
public class PictureBoxExample extends Activity implements PictureBoxListener {
    private PictureBoxView box;
    private final List<String> paths = new ArrayList<>();
    private ArrayAdapter<String> shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything here can query MediaStore: it registers DeviceAlbum under
        // MediaStore's authority, so those queries are answered by it.
        Robolectric.setupContentProvider(DeviceAlbum.class, MediaStore.AUTHORITY);
        String answers = "taint: " + SecurityChecker.isTaintPresent()
                + "\nREAD_PHONE_STATE: " + SecurityChecker.checkPermission(this, Manifest.permission.READ_PHONE_STATE)
                + "\ntampered: " + SecurityChecker.isFrameworkTampered()
                + "\nmonkey: " + MonkeyDetector.isMonkeyRunning();
        System.out.println(answers);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView checks = new TextView(this);
        checks.setText(answers);
        layout.addView(checks);
        box = new PictureBoxView(this, null);
        box.setMaxCount(2);
        box.setPictureBoxListener(this);
        layout.addView(box);
        Button add = new Button(this);
        add.setText("添加图片");
        add.setOnClickListener(v -> box.onItemAdd());
        layout.addView(add);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        shown = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths);
        list.setAdapter(shown);
        list.setOnItemClickListener((parent, view, position, id) -> box.onPreView(item(paths.get(position))));
        layout.addView(list);
        setContentView(layout);
    }

    private static PictureItem item(String path) {
        PictureItem item = new PictureItem();
        item.setUrl(path);
        return item;
    }

    @Override
    public void startPicker(PictureBoxView view, Intent intent, int request) {
        // The intent and request code pass on unchanged, so the result comes back with the code
        // that onActivityResult checks for.
        startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (requestCode == box.getRequest() && resultCode == RESULT_OK) {
            // Returned paths are appended, so picking the same picture again gives a second row.
            paths.addAll(data.getStringArrayListExtra(PhotoPickerActivity.KEY_RESULT));
            shown.notifyDataSetChanged();
        }
    }

    @Override
    public void uploadItem(PictureBoxView view, PictureItem item) {
        // Nothing is sent anywhere: the item is marked complete at once.
        item.setState(PictureItem.STATE_UPLOADCOMPLETED);
    }

    @Override
    public void loadImage(ImageView iv, PictureItem item) {
        x.image().bind(iv, item.getUrl());
    }

    @Override
    public void deleteItem(PictureBoxView view, PictureItem item) {
        // List.remove drops only the first equal path, and a path that is not in the list leaves
        // it unchanged.
        paths.remove(item.getUrl());
        shown.notifyDataSetChanged();
    }
}
