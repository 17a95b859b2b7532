package album;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the device's image store (MediaStore's images): on first use it writes a few
 * pictures under the app's storage, then answers queries for the pictures there by mime type,
 * newest first. Registered with Robolectric by the picture box example
 * (start/java/start/PictureBoxExample) and by the picker's test.
 */
public class DeviceAlbum extends ContentProvider {
    /** Path under the album folder and colour of each picture: one solid circle each. */
    private static final String[][] PICTURES = {
            {"DCIM/Camera/rose.png", "#D32F2F"}, {"DCIM/Camera/sunflower.png", "#FBC02D"}, {"Pictures/Market/orchid.png", "#7B1FA2"}};

    @Override
    public boolean onCreate() {
        return true;
    }

    private File root() {
        return new File(getContext().getFilesDir(), "album");
    }

    private void writePictures() throws IOException {
        for (String[] picture : PICTURES) {
            File file = new File(root(), picture[0]);
            if (file.exists()) continue;
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor(picture[1]));
            new Canvas(bitmap).drawCircle(48, 48, 40, paint);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, files);
            else files.add(child);
        }
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".png")) return "image/png";
        return name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    /** Answers "mime_type in(?, ...)" with its arguments; other selections list every picture. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // MediaStore applies the projection, selection and sort order it is given; this stub
        // ignores them and the uri, always returns its three columns newest first, and filters
        // only by whether the file's mime type is among args.
        try {
            writePictures();
        } catch (IOException e) {
            throw new IllegalStateException("the album's pictures could not be written", e);
        }
        List<File> files = new ArrayList<>();
        collect(root(), files);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED});
        for (File file : files) {
            if (args != null && !Arrays.asList(args).contains(mimeType(file))) continue;
            cursor.addRow(new Object[] {file.getAbsolutePath(), mimeType(file), file.lastModified() / 1000});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // MediaStore adds a row here and returns its new Uri; this stub gives null, and its delete
        // and update change nothing and return 0.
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
