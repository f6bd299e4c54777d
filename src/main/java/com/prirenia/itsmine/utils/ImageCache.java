/*
 * Saves bitmaps as JPEG files named after the last path segment of their URL. They go in a
 * tea/image folder on external storage when it is mounted, or under the app cache directory
 * otherwise. Each method works out the folder again, so a change in storage state between a save
 * and a load points them at different folders.
 */
package com.prirenia.itsmine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCache {
    private static final String imageSubDir = "/tea/image";
    private static String externalRoot = Environment.getExternalStorageDirectory().getPath();
    /**
     * Static and overwritten by every constructor call, so all instances share the cache root of
     * the most recently built one.
     */
    private static String cacheRoot = null;

    public ImageCache(Context context) {
        cacheRoot = context.getCacheDir().getPath();
    }

    private String getImageDir() {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            return externalRoot + imageSubDir;
        } else {
            return cacheRoot + imageSubDir;
        }
    }

    public void saveBitmap(String url, Bitmap bitmap) throws IOException {
        if (bitmap != null) {
            String imgDir = getImageDir();
            File dir = new File(imgDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // URLs that end in the same name share one file, so a/x.jpg and b/x.jpg both map to
            // x.jpg and the later save overwrites the earlier one.
            File file = new File(imgDir + File.separator + getFileName(url));
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                fos.flush();
            } finally {
                fos.close();
            }
        }
    }

    public Bitmap loadBitmap(String url) {
        String imgDir = getImageDir();
        return BitmapFactory.decodeFile(imgDir + File.separator + getFileName(url));
    }

    public boolean hasBitmap(String url) {
        String imgDir = getImageDir();
        File file = new File(imgDir + File.separator + getFileName(url));
        return file.exists();
    }

    public long getBitmapSize(String url) {
        String imgDir = getImageDir();
        File file = new File(imgDir + File.separator + getFileName(url));
        return file.length();
    }

    /**
     * Deletes only the entries directly inside the folder, then the folder itself, which fails if
     * a subfolder remains.
     */
    public void clearImages() {
        File imageDir = new File(getImageDir());
        if (imageDir.exists()) {
            if (imageDir.isDirectory()) {
                String[] names = imageDir.list();
                for (int i = 0; i < names.length; i++) {
                    File file = new File(imageDir, names[i]);
                    file.delete();
                }
            }
            imageDir.delete();
        }

    }

    /**
     * A URL with no slash is used whole, because lastIndexOf returns -1 and the substring starts
     * at 0.
     */
    public String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

}
