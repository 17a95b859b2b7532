/*
 * Reads every JPEG and PNG row from the external MediaStore images table, newest modification
 * first, and groups the photos into a map keyed by parent directory path. One extra entry under
 * the ALL_PHOTOS key lists every photo, and each Photo object is shared between its directory
 * folder and that list. Any exception stops the scan, and the map built so far is returned.
 */
package ui.photopicker.album;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.photopicker.model.Photo;
import ui.photopicker.model.PhotoFolder;

/**
 * 从媒体库加载图片数据
 */
public class AlbumLoader {
    private static final String ALL_PHOTOS="所有图片";

    /**
     * 从媒体库加载图片数据，按目录分组，另有一个包含所有图片的分组
     */
    public static Map<String, PhotoFolder> loadAlbums(Context context){
        Map<String,PhotoFolder> albums = new HashMap<>();
        PhotoFolder allAlbum = new PhotoFolder();
        allAlbum.setName(ALL_PHOTOS);
        allAlbum.setDirPath(ALL_PHOTOS);
        allAlbum.setPhotoList(new ArrayList<Photo>());
        albums.put(ALL_PHOTOS,allAlbum);

        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            //只选择jpeg或png格式
            cursor = context.getContentResolver()
                .query(uri, null, "mime_type in(?, ?)", new String[]{"image/jpeg", "image/png"}, "date_modified desc");
            // If query returns null, this call throws NullPointerException, and the catch below
            // swallows it, so only the empty all-photos folder comes back.
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(columnIndex);
                File parentFile = new File(path).getParentFile();
                // A path with no parent component, such as a bare file name, has no folder to
                // group by and is skipped, so it is left out of the all-photos list as well.
                if (parentFile==null){
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();
                if (albums.containsKey(dirPath)) {             //已经记录此目录名
                    Photo photo = new Photo(path);
                    PhotoFolder album = albums.get(dirPath);
                    album.getPhotoList().add(photo);
                    albums.get(ALL_PHOTOS).getPhotoList().add(photo);
                } else {                                        //没有记录此目录名
                    PhotoFolder album = new PhotoFolder();
                    List<Photo> photos = new ArrayList<>();
                    Photo photo = new Photo(path);
                    photos.add(photo);
                    album.setPhotoList(photos);
                    album.setDirPath(dirPath);
                    // The folder name is the last path segment: for /sdcard/DCIM/Camera,
                    // lastIndexOf finds the final separator and the name becomes Camera.
                    album.setName(dirPath.substring(dirPath.lastIndexOf(File.separator) + 1, dirPath.length()));
                    albums.put(dirPath, album);
                    albums.get(ALL_PHOTOS).getPhotoList().add(photo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor!=null){
                cursor.close();
            }
        }

        return albums;
    }
}
