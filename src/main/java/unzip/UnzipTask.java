/*
 * Extracts a zip archive into a target directory on an AsyncTask background thread, then reports
 * the outcome to an optional listener. doInBackground picks the source, preferring the stream over
 * the file, and passes a buffered stream to extractZip. That method walks the entries in order,
 * rejects any that would land outside the target, creates directories and writes file bodies.
 * Every exception is caught and turned into false.
 */
package unzip;

import app.callbacks3.ToggleListener;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * asynchronously unzip
 */
public final class UnzipTask extends AsyncTask<Void, Integer, Boolean> {

    public final String prefix; // entry prefix
    public final File zipFile; // can be null
    public final InputStream inputStream; // can be null, only can be consumed once
    public final File targetDir;
    public final ToggleListener callback;

    public UnzipTask(String prefix, File zipFile, InputStream inputStream, File targetDir, ToggleListener callback) {
        this.prefix = prefix;
        this.zipFile = zipFile;
        this.inputStream = inputStream;
        this.targetDir = targetDir;
        this.callback = callback;
    }

    /**
     * Extract a zip data stream to target directory.
     *
     * @param in         the stream to extract
     * @param totalBytes not used
     */
    public static void extractZip(String prefix, BufferedInputStream in, long totalBytes, File targetDir) throws IOException {
        // Closing the ZipInputStream at the end also closes the buffered stream passed in, so the
        // caller's source is consumed and closed here.
        try (ZipInputStream zis = new ZipInputStream(in)) {
            ZipEntry ze;
            byte[] buffer = new byte[4096];
            while ((ze = zis.getNextEntry()) != null) {
                String entryName = ze.getName();
                // prefix must be non-null; when it is non-empty each entry goes under it, so
                // prefix "img" and entry "a.png" become "img/a.png".
                if (!prefix.isEmpty()) {
                    entryName = prefix + "/" + ze.getName();
                }
                File newFile = new File(targetDir, entryName);

                // Reject entries that would resolve outside the target directory
                String destDirPath = targetDir.getPath();
                String destFilePath = newFile.getCanonicalPath();
                // The separator suffix matters: with target /data/out, entry "../out2/x" resolves
                // to /data/out2/x, which shares the bare prefix /data/out but not /data/out/, so
                // it is rejected; an entry resolving to the target directory itself is rejected
                // too.
                if (!destFilePath.startsWith(new StringBuilder(new File(destDirPath).getCanonicalPath()).append(File.separator).toString())) {
                    throw new IOException("Zip entry is outside of the target directory: " + newFile);
                }

                if (ze.isDirectory()) {
                    // Create the directory if it doesn't exist
                    if (!newFile.exists()) {
                        // mkdirs returns false when it creates nothing, and the thrown exception
                        // ends the whole extraction, leaving entries already written on disk.
                        boolean created = newFile.mkdirs();
                        if (!created) {
                            throw new IOException("Failed to create directory: " + newFile.getAbsolutePath());
                        }
                    }
                } else {
                    // Ensure all parent directories exist
                    File parentDir = newFile.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        boolean created = parentDir.mkdirs();
                        if (!created) {
                            throw new IOException("Failed to create parent directory: " + parentDir.getAbsolutePath());
                        }
                    }

                    // Write file contents
                    try (FileOutputStream outputStream = new FileOutputStream(newFile)) {
                        int length;
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, and the same 4096-byte buffer is reused for every entry.
                        while ((length = zis.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                    }
                }

                zis.closeEntry();
            }
        }
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        try {
            boolean result = false;
            InputStream ins = this.inputStream;
            // When a stream is given, zipFile is never read, and the stream is closed once
            // extraction ends.
            if (ins != null) {
                try (BufferedInputStream bis = new BufferedInputStream(ins)) {
                    extractZip(prefix, bis, -1, this.targetDir);
                }
                return true;
            }
            File zf = this.zipFile;
            if (zf != null) {
                try (FileInputStream fis = new FileInputStream(zf); BufferedInputStream bis = new BufferedInputStream(fis)) {
                    extractZip(prefix, bis, zf.length(), this.targetDir);
                    result = true;
                }
            }
            // With neither source set, result stays false and nothing is extracted.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
    }

    @Override
    public final void onPostExecute(Boolean aBoolean) {
        // AsyncTask runs this on the main thread after doInBackground, so the listener gets true
        // only when every entry was extracted without an exception.
        if (this.callback != null) {
            this.callback.onToggled(aBoolean);
        }
    }
}
