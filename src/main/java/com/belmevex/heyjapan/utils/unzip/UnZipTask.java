package com.belmevex.heyjapan.utils.unzip;

import android.os.AsyncTask;

import com.belmevex.heyjapan.listener.BooleanCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip file on a background thread. execute(zipPath, targetDir): every entry is written
 * under targetDir, keeping its folders. The callback gets true when the whole archive was
 * extracted, false on any failure.
 */
public class UnZipTask extends AsyncTask<String, Void, Boolean> {
    private final BooleanCallback onPost;

    public UnZipTask(BooleanCallback onPost) {
        this.onPost = onPost;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File targetDir = new File(params[1]);
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return false;
        }
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(params[0]))) {
            String root = targetDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                // An entry whose path leaves the target folder is not written.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        onPost.execute(success != null && success);
    }
}
