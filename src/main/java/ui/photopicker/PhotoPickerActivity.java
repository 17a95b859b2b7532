/*
 * Loads the album grouped into folders once, sorts the folders by size and shows them in a list
 * that can be toggled; choosing a folder rebuilds the grid's PhotoAdapter for it. The selected
 * paths are carried from the old adapter into each new one, so picks made in several folders add
 * up. The commit button reads the selection from the current adapter and returns it with
 * RESULT_OK, and its label shows the running count against the limit.
 */
package ui.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ui.framework.R;
import ui.photopicker.adapter.FolderAdapter;
import ui.photopicker.adapter.PhotoAdapter;
import ui.photopicker.album.AlbumLoader;
import ui.photopicker.model.Photo;
import ui.photopicker.model.PhotoFolder;

/**
 * Picks pictures from the device's album, folder by folder, up to "max_num" of them
 * ("select_mode" 1: several); returns their paths as the string list "picker_result".
 */
public class PhotoPickerActivity extends Activity {
    public static final String KEY_RESULT = "picker_result";

    private PhotoAdapter photoAdapter;
    private List<PhotoFolder> folders;
    private GridView gridView;
    private ListView folderList;
    private TextView folderName;
    private Button commit;
    private int maxNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_activity);
        // The limit defaults to 9 when the caller passes none.
        maxNum = getIntent().getIntExtra("max_num", 9);
        gridView = (GridView) findViewById(R.id.photo_gridview);
        folderList = (ListView) findViewById(R.id.listview_floder);
        folderName = (TextView) findViewById(R.id.tv_floder_name);
        commit = (Button) findViewById(R.id.btn_commit);

        // The loader's map values are copied into a list so the folders can be sorted by photo
        // count and picked by index; for example, sizes 3, 40 and 12 become 40, 12 and 3.
        folders = new ArrayList<>(AlbumLoader.loadAlbums(this).values());
        // The folder of all pictures holds the most, so it comes first.
        java.util.Collections.sort(folders, (a, b) -> b.getPhotoList().size() - a.getPhotoList().size());
        // Folder rows follow the sorted order, so a row's position is the same index that
        // showFolder uses.
        folderList.setAdapter(new FolderAdapter(this, folders));
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFolder(position);
                // The folder list closes once a folder is chosen.
                folderList.setVisibility(View.GONE);
            }
        });
        folderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the folder name toggles the folder list open or closed.
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Copied into a new ArrayList because the extra needs an ArrayList, while the
                // adapter's selection is typed only as List.
                data.putStringArrayListExtra(KEY_RESULT, new ArrayList<>(photoAdapter.getSelectedPaths()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Opens the largest folder first; if the loader returned no folders, folders.get(0) in
        // showFolder throws IndexOutOfBoundsException.
        showFolder(0);
    }

    /** Shows the pictures of one folder; the first is the folder of all pictures. */
    private void showFolder(int position) {
        // The selection is read before photoAdapter is replaced; it is null on the first call,
        // when no adapter exists yet.
        List<String> selected = photoAdapter == null ? null : photoAdapter.getSelectedPaths();
        for (int i = 0; i < folders.size(); i++) {
            // Flags only the chosen folder and clears the flag on all the others.
            folders.get(i).setSelected(i == position);
        }
        PhotoFolder folder = folders.get(position);
        folderName.setText(folder.getName());
        // A new adapter per folder; the old one's state survives only through the selection copied
        // below.
        photoAdapter = new PhotoAdapter(this, folder.getPhotoList());
        photoAdapter.setShowCamera(false);
        photoAdapter.setMaxCount(maxNum);
        // The mode is read from the intent again on each folder change and defaults to 1.
        photoAdapter.setMode(getIntent().getIntExtra("select_mode", 1));
        // Earlier picks are added straight into the new adapter's list; for example, 2 picks from
        // the previous folder plus a new tap make the count 3.
        if (selected != null) photoAdapter.getSelectedPaths().addAll(selected);
        photoAdapter.setPhotoClickListener(new PhotoAdapter.PhotoClickListener() {
            @Override
            public void onPhotoClick() {
                // After each tap, the label is refreshed through the photopicker_commit string
                // with the current count and maxNum.
                commit.setText(getString(R.string.photopicker_commit, photoAdapter.getSelectedPaths().size(), maxNum));
            }

            @Override
            public void onPhotoLongClick(Photo photo) {
            }
        });
        gridView.setAdapter(photoAdapter);
        // Sets the label at once, so it matches the carried-over selection before any tap.
        commit.setText(getString(R.string.photopicker_commit, photoAdapter.getSelectedPaths().size(), maxNum));
    }
}
