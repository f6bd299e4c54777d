/*
 * Downloads a file over HTTP into a fixed JuTeJia.apk file in the external storage root and
 * reports the bytes received to a progress dialog. When external storage is not mounted it returns
 * null without touching the network.
 */
package com.prirenia.itsmine.utils;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

    public static File downloadApk(String url, ProgressDialog pd) throws Exception {

        File file = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            URL ul = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) ul.openConnection();
            // Only connecting is limited to 5 seconds; no read timeout is set, so a stalled
            // transfer can block this call.
            conn.setConnectTimeout(5000);

            // getContentLength returns -1 when the server does not send a length.
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();

            file = new File(Environment.getExternalStorageDirectory(), "JuTeJia.apk");

            FileOutputStream fos = new FileOutputStream(file);

            BufferedInputStream bis = new BufferedInputStream(is);

            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            try {
                // Progress is the running byte total, so it reaches the dialog maximum once the
                // declared length has arrived.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;

                    pd.setProgress(total);
                }
            } finally {
                // The streams and connection are released even when a read or write throws, and
                // the exception still reaches the caller.
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
        }
        return file;
    }
}
