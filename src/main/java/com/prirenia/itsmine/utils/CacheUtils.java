package com.prirenia.itsmine.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 关于application缓存的解析
 */
public class CacheUtils {

    /**
     * Delete the cache files of this application
     *
     * @param context The context of activity
     */
    public static void clearCache(final Context context) {
        clearDirectoryContents(context.getCacheDir());
    }

    /**
     * Delete the database of this application
     * (the /data/data/<PACKAGE_NAME>/databases folder)
     *
     * @param context The context of activity
     */
    public static void clearDatabases(final Context context) {
        // The path is built from the package name; only files directly inside the databases folder
        // are removed.
        clearDirectoryContents(new File("/data/data/" + context.getPackageName()
                + "/databases"));
    }

    /**
     * Delete the Shared Preferences of this application
     *
     * @param context The context of activity
     */
    public static void clearSharedPrefs(final Context context) {
        clearDirectoryContents(new File("/data/data/" + context.getPackageName()
                + "/shared_prefs"));
    }

    /**
     * Delete the database of application
     *
     * @param context      The context of activity
     * @param databaseName The name of the database
     */
    public static void deleteDatabase(final Context context,
                                      final String databaseName) {
        context.deleteDatabase(databaseName);

    }

    /**
     * Delete the files of the internal files directory
     *
     * @param context The context of activity
     */
    public static void clearFilesDir(final Context context) {

        clearDirectoryContents(context.getFilesDir());

    }

    /**
     * Delete the external cache directory
     *
     * @param context The context of activity
     */
    public static void clearExternalCache(final Context context) {

        // Nothing is cleared unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            clearDirectoryContents(context.getExternalCacheDir());
    }

    public static void clearPath(final String path) {
        clearDirectoryContents(new File(path));
    }

    /**
     * Clears all caches of the application
     *
     * @param context The context of activity
     * @param path    Additional directories to clear
     */
    public static void clearAll(final Context context, final String... path) {
        // Clears internal cache, external cache, databases, preferences and files in that order,
        // then any extra paths.
        clearCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFilesDir(context);

        // A null varargs array is skipped; each extra path is cleared with the same shallow rule.
        if (path != null)
            for (String s : path)
                clearPath(s);
    }

    /**
     * Delete the files directly inside a directory
     *
     * @param dir The dir of filePath
     */
    private static void clearDirectoryContents(final File dir) {
        // A null, missing or non-directory target is silently ignored.
        if (null == dir || !dir.exists() || !dir.isDirectory())
            return;
        final File[] files = dir.listFiles();
        // Only direct children are removed; a subdirectory that still has contents fails to delete
        // and stays.
        for (final File file : files)
            file.delete();
    }

    /**
     * Getting file size
     *
     * @return Get the size of the folder
     */

    public static long getFolderSize(File f) throws Exception {
        long size = 0;
        try {
            // For a plain file listFiles returns null, so the exception is caught and 0 is
            // returned; a failing subfolder adds only what it summed before failing.
            File[] flist = f.listFiles();
            for (int i=0; i<flist.length; i++) {
                if(flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Delete single file
     *
     * @param path       Target file path
     * @param isDeleteDir Whether to delete a directory: true (Delete) /false(Invalid)
     */
    public static void deletePath(String path, boolean isDeleteDir) {

        // A null or empty path returns at once.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            File file = new File(path);

            // Children are deleted depth-first so a directory can already be empty when its own
            // turn comes.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deletePath(files[i].getAbsolutePath(), true);
                }
            }
            //delete path
            if (isDeleteDir) {
                // With isDeleteDir false only the contents go and the top directory stays; a
                // directory is deleted only once empty.
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String formatSize(double size) {
        // Example: 512 bytes gives "0.50KB", 1536 gives "1.50KB", and 5242880 gives "5.00MB".
        double kiloByte = size/1024.0;
        double megaByte = kiloByte/1024.0;
        // 不足1MB时按KB显示
        if(megaByte < 1){
            // Going through Double.toString makes HALF_UP rounding act on the printed decimal
            // value.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"KB";
        }
        double gigaByte = megaByte/1024.0;
        if(gigaByte < 1){
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"MB";
        }
        double teraBytes = gigaByte/1024.0;
        if(teraBytes < 1){
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"GB";
        }else {
           // This branch rounds the exact binary value of the double, not its printed form.
           return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
    }


    public static String getFormattedSize(File f) throws Exception {
        return CacheUtils.formatSize(CacheUtils.getFolderSize(f));
    }

}
