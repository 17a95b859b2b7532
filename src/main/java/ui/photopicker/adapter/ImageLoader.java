/*
 * Loads bitmaps for image views from three tiers: an in-memory LRU cache, a disk LRU cache of
 * re-encoded PNGs, and the source itself, which is either a local file path or an HTTP URL
 * downloaded into the cache directory. display checks memory on the caller's thread and, on a
 * miss, queues a LoadImageTask. A dedicated looper thread takes queued tasks and starts them on a
 * ten-thread pool, with a ten-permit semaphore bounding how many loads run at once. Every bitmap,
 * cached or loaded, reaches its view through resultHandler, which sets it only if the view's tag
 * still equals the URL. New disk entries are written on a separate pool.
 */
package ui.photopicker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import ui.photopicker.album.AlbumUtils;
import com.jakewharton.disklrucache.DiskLruCache;

class ImageLoader {
    /**
     * Runs the AsyncTask loads for the single loader instance.
     */
    private static final Executor loadExecutor = Executors.newFixedThreadPool(10);
    /**
     * Runs SaveCacheThread objects as plain Runnables, so disk writes happen after the load permit
     * has been given back.
     */
    private static final Executor saveExecutor = Executors.newFixedThreadPool(10);
    public final static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private LruCache<String, Bitmap> memCache;
    private Context context;
    DiskLruCache diskCache = null;
    private LinkedList<LoadImageTask> tasks;
    private Thread loaderThread;
    private Handler loaderHandler;
    private Handler resultHandler;
    /**
     * Starts with no permits. The loader thread releases one once loaderHandler exists, and
     * addTask waits on it the first time so it never posts to a null handler.
     */
    private volatile Semaphore ready = new Semaphore(0);
    private volatile Semaphore loadPermits;
    /**
     * Edge length in pixels for decodes. Each display call overwrites it, and the loader thread
     * reads it when it starts a task, not when the task was queued.
     */
    private int size;
    private static ImageLoader instance;

    /**
     * Builds one loader for the process on first use. The context from that first call is the one
     * kept, and contexts passed later are ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    private void init() {
        initMemCache();
        initDiskCache();
        // A no-argument Handler binds to the looper of the thread running init, so bitmaps are
        // applied on that thread. display sends cache hits here as well, so hits and loaded
        // results pass the same checks.
        resultHandler = new Handler() {
            public void handleMessage(Message msg) {
                LoadResult result = (LoadResult) msg.obj;
                String url = result.url;
                ImageView imageView = result.view;
                Bitmap bitmap = result.bitmap;
                if (imageView == null)
                    return;
                if (bitmap == null)
                    return;
                // display sets the tag to the URL. A mismatch means the view has since been
                // rebound to another image, so this bitmap is not shown there.
                if (!TextUtils.isEmpty(url) && url.equals(imageView.getTag().toString())) {
                    imageView.setImageBitmap(bitmap);

                }


            }
        };
        loaderThread = new Thread() {
            public void run() {
                Looper.prepare();
                loaderHandler = new Handler() {
                    // One message is sent per queued task. Each message blocks this thread until a
                    // load permit is free, then starts the newest queued task.
                    public void handleMessage(Message msg) {
                        try {
                            loadPermits.acquire();
                        } catch (InterruptedException ex) {
                        }
                        LoadImageTask task = popTask();
                        if (task != null)
                            task.executeOnExecutor(loadExecutor, size, size);
                    }
                };
                // 子线程创建完成，释放信号量
                ready.release();
                Looper.loop();
            }
        };

        loaderThread.start();
        tasks = new LinkedList<LoadImageTask>();
        // Ten permits match the ten load threads. The loader thread takes one before a task
        // starts, and loadImage gives it back at its end.
        loadPermits = new Semaphore(10);
    }

    private void initDiskCache() {
        try {
            // The same images directory also holds raw HTTP downloads under their own file names.
            File cacheDir = AlbumUtils.getDiskDirectory(context.getApplicationContext(), "images");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // 15 * 1024 * 1024 = 15 MiB, one value per entry (index 0). On IOException diskCache
            // stays null, and the loader works without it.
            diskCache = DiskLruCache.open(cacheDir, AlbumUtils.getAppVersion(context.getApplicationContext()), 1, 15 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries one URL and a weak reference to its view, so a queued load does not keep a detached
     * view alive. The view may be gone by the time the result is sent.
     */
    public class LoadImageTask extends AsyncTask<Integer, Void, Bitmap> {

        private final WeakReference<ImageView> imageRef;
        private final String url;

        public LoadImageTask(String url, ImageView view) {
            if (view == null || url == null)
                throw new IllegalArgumentException("args may not be null");
            this.url = url;
            this.imageRef = new WeakReference<ImageView>(view);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // params holds the width and height passed by the loader thread, both equal to size.
            return loadImage(params);
        }

        @Override
        protected void onCancelled(Bitmap result) {
            handleCancelled(result);
        }

        /**
         * Does nothing, so a cancelled task sends no result and its view keeps its current image.
         */
        protected void handleCancelled(Bitmap result) {

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // AsyncTask calls this on the main thread. The bitmap is still routed through
            // resultHandler, whose tag check decides whether the view gets it.
            sendResult(bitmap);
        }

        protected void sendResult(Bitmap result) {
            LoadResult loadResult = new LoadResult();
            loadResult.bitmap = result;
            // Null if the view was collected, in which case resultHandler drops the message.
            loadResult.view = imageRef.get();
            loadResult.url = url;
            Message message = Message.obtain();
            message.obj = loadResult;
            resultHandler.sendMessage(message);
        }

        protected Bitmap loadImage(Integer... params) {
            // The disk cache is tried first. On a miss, the source is decoded at the requested
            // size and a copy is queued for the disk cache.
            Bitmap bitmap = loadFromDisk(this.url);
            if (bitmap == null) {
                if (AlbumUtils.isHttp(this.url)) {
                    // Raw downloads are stored under a name derived from the URL with .jpg
                    // appended, so a download left from an earlier load is decoded without going
                    // to the network.
                    String key = AlbumUtils.toFileName(this.url + ".jpg");
                    File file = new File(AlbumUtils.getDiskDirectory(context.getApplicationContext(), "images"), key);
                    if (file.exists()) {
                        Log.e("load-http-loacal", "load-http-loacal");
                        bitmap = decodeSampled(file.getPath(), params[0], params[1]);
                        saveExecutor.execute(new SaveCacheThread(url, bitmap));
                    } else {
                        Log.e("load-http-network", "load-http-network");
                        try {
                            URL realUrl = new URL(url);
                            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
                            conn.setConnectTimeout(30000);
                            conn.setReadTimeout(30000);
                            conn.setInstanceFollowRedirects(true);

                            InputStream is = conn.getInputStream();
                            // The body goes to a file first and is decoded from there, because the
                            // sampled decode reads the file twice: once for bounds, once for
                            // pixels.
                            OutputStream os = new FileOutputStream(file);

                            try {
                                copyStream(is, os);
                            } finally {
                                os.close();
                                is.close();
                                conn.disconnect();
                            }
                            bitmap = decodeSampled(file.getPath(), params[0], params[1]);
                            saveExecutor.execute(new SaveCacheThread(url, bitmap));
                        } catch (Throwable e) {
                            // A broken download leaves no partial file for later loads to decode.
                            file.delete();
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any URL that is not HTTP is treated as a local file path.
                    bitmap = decodeSampled(url, params[0], params[1]);
                    saveExecutor.execute(new SaveCacheThread(url, bitmap));
                }

            }
            // Released after the load, on both the success and the caught-failure paths, so the
            // loader thread can start the next queued task.
            loadPermits.release();
            putToMemory(url, bitmap);
            // Returns what memory holds for this URL rather than the local variable. A null bitmap
            // is never cached, so this can be null.
            return getFromMemory(url);
        }
    }


    private ImageLoader(Context context) {
        this.context = context;
        init();
    }

    /**
     * 该线程主要作用是将图片编码缓存到磁盘
     */
    class SaveCacheThread extends Thread {
        Bitmap bitmap;
        String url;

        public SaveCacheThread(String url, Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
        }

        /**
         * Writes the bitmap as PNG under a key derived from the URL. DiskLruCache.edit returns
         * null while another edit of that key is open, and the save is then skipped.
         */
        public void run() {
            // Without a disk cache (it failed to open) nothing is saved.
            if (diskCache == null)
                return;
            try {
                String key = AlbumUtils.toFileName(this.url);
                DiskLruCache.Editor editor = diskCache.edit(key);
                if (editor != null) {
                    OutputStream outputStream = editor.newOutputStream(0);
                    // A null bitmap writes nothing and the edit is aborted, so no empty entry is
                    // committed.
                    boolean written = compressBitmap(this.bitmap, outputStream);
                    outputStream.close();
                    if (written) {
                        editor.commit();
                    } else {
                        editor.abort();
                    }
                }
                diskCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private class LoadResult {
        Bitmap bitmap;
        ImageView view;
        String url;
    }

    private boolean compressBitmap(Bitmap bitmap, OutputStream outputStream) {

        if (bitmap != null) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(compressFormat, 100, outputStream);
        } else {
            return false;
        }
        return true;
    }

    private void copyStream(InputStream is, OutputStream os) throws IOException {
        final int buffer_size = 1024;
        byte[] bytes = new byte[buffer_size];
        // Copies in 1 KiB chunks until read returns -1. The caller closes both streams.
        for (; ; ) {
            int count = is.read(bytes, 0, buffer_size);
            if (count == -1)
                break;
            os.write(bytes, 0, count);
        }
    }

    /**
     * 从磁盘缓存文件中载入图片
     */
    private Bitmap loadFromDisk(String url) {
        try {
            String key = AlbumUtils.toFileName(url);
            // Without a disk cache (it failed to open) every lookup misses.
            DiskLruCache.Snapshot snapshot = diskCache == null ? null : diskCache.get(key);
            if (snapshot != null) {
                try {
                    // Decodes at the stored size with no further sampling, since entries were
                    // already sampled before being saved.
                    return BitmapFactory.decodeStream(snapshot.getInputStream(0));
                } finally {
                    snapshot.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 二次采样加载图片
     *
     * @param path 加载图片的路径
     * @param w    期望的图片宽度
     * @param h    期望的图片高度
     * @return 生成的Bitmap
     */
    private Bitmap decodeSampled(String path, int w, int h) {
        File file = new File(path);
        Bitmap bmp = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 首先只加载图片的宽高信息
            opts.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeStream(fis, null, opts);
            fis.close();

            // 计算合适的采样率
            int sampleSize = computeSampleSize(opts, w, h);

            // 再次加载图片
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sampleSize;
            // A fresh stream is needed because the bounds pass consumed the first one.
            FileInputStream fis2 = new FileInputStream(file);
            bmp = BitmapFactory.decodeStream(fis2, null, opts);
            fis2.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Null when the file is missing, unreadable or not a decodable image.
        return bmp;
    }



    /**
     * Picks the largest power of two not above the source-to-target ratio on the side that fits
     * tighter, so the decoded image still covers the target box. Example: a 4000×3000 image for a
     * 40×40 target has ratio 1.33, above 1. So 3000/40 gives 75 in integer division, and
     * highestOneBit(75) gives 64. A 30×30 image gives 30/40 = 0, which is raised to 1.
     */
    private int computeSampleSize(BitmapFactory.Options opts, int w, int h) {
        int oWidth = opts.outWidth;
        int oHeight = opts.outHeight;
        // 计算实际宽高比例的大小与期望宽高比例
        float ratio = (float) oWidth / oHeight;
        float ratioInTarget = (float) w / h;

        double sampleSize = 1.0;
        if (ratio > ratioInTarget) {
            // 实际比期望宽，使用高度比率作为采样基准
            sampleSize = oHeight / h;
        } else {
            // 使用宽度比率作为采样基准
            sampleSize = oWidth / w;
        }

        sampleSize = Math.floor(sampleSize >= 1.0 ? sampleSize : 1.0);
        int power = Integer.highestOneBit((int) sampleSize);
        return power == 0 ? 1 : power;
    }

    /**
     * Synchronized with popTask so the queue is never touched by two threads at once. The first
     * caller may block until the loader thread has built its handler.
     */
    private synchronized void addTask(LoadImageTask task) {
        try {
            if (loaderHandler == null) {
                ready.acquire();
            }
        } catch (InterruptedException ex) {
        }
        tasks.add(task);
        loaderHandler.sendEmptyMessage(0);
    }

    private synchronized LoadImageTask popTask() {
        // Taking from the tail serves the most recently queued request first. Each message pops
        // exactly one task, matching the one message addTask sends per task.
        return tasks.removeLast();
    }

    /**
     * 从内存缓存中获取一个bitmap
     */
    private Bitmap getFromMemory(String url) {
        return memCache.get(url);
    }

    /**
     * 存放一个bitmap到内存中
     */
    private void putToMemory(String url, Bitmap bitmap) {
        // Empty URLs and null bitmaps are skipped, since LruCache.put rejects null values.
        if (!TextUtils.isEmpty(url) && bitmap != null)
            memCache.put(url, bitmap);
    }

    public void display(String url, ImageView imageView, int size, int elseSize) {
        if (TextUtils.isEmpty(url))
            return;
        if (imageView == null)
            return;
        // Both decode dimensions come from this one value, and it applies to every task the loader
        // thread starts from now on, including ones queued earlier.
        this.size = size;
        // Set before the lookup, so any pending result for an earlier URL on this view fails the
        // tag check.
        imageView.setTag(url);

        Bitmap bitmap = getFromMemory(url);
        if (bitmap == null) {
            addTask(new LoadImageTask(url, imageView));
        } else {
            LoadResult result = new LoadResult();
            result.bitmap = bitmap;
            result.view = imageView;
            result.url = url;
            Message message = Message.obtain();
            message.obj = result;
            resultHandler.sendMessage(message);
        }

    }
    public void initMemCache() {
        // On a repeat call, the old cache is emptied before being replaced.
        if (memCache != null) {
            try {
                clearMemory();
            } catch (Throwable e) {
            }
        }

        // maxMemory is in bytes, so the budget is an eighth of the heap limit: a 256 MiB limit
        // gives 32 MiB. Entries are sized in bytes too, so a 40×40 bitmap at 4 bytes per pixel
        // counts as 6,400.
        int memClass = (int) Runtime.getRuntime().maxMemory();
        final int size = memClass / 8;
        memCache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return entrySize(key, bitmap);
            }

            protected int entrySize(String key, Bitmap value) {
                if (value == null)
                    return 0;
                return value.getRowBytes() * value.getHeight();
            }
        };
    }
    public void clearMemory() {
        if (memCache != null) {
            memCache.evictAll();
        }
    }

}
