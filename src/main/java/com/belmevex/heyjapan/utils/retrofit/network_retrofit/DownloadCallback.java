/*
 * Downloads a URL into a file through Retrofit and reports start, progress, success or failure to
 * one DownloadListener. downloadFile runs on a manager. It builds the API client once, adds the
 * call to the manager's pending list, and enqueues a per-download DownloadCallback that holds the
 * manager, the URL and the path. That callback either streams the body to disk in onResponse or
 * reports the error in onFailure. Every exit passes the call to removeCall, which clears the
 * shared instance once no calls remain.
 */
package com.belmevex.heyjapan.utils.retrofit.network_retrofit;

import retrofit2.Response;

import okhttp3.OkHttpClient.Builder;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

// The shared instance tracks running downloads; instances built with a parent are the callback of one download.
public final class DownloadCallback implements retrofit2.Callback {
    /**
     * Set by getInstance. removeCall sets it back to null when that manager's last pending call
     * ends, so the next getInstance builds a new manager.
     */
    public static DownloadCallback instance;
    /**
     * On a manager, this is the ArrayList of pending calls. On a per-download callback, it is the
     * manager, which onResponse and onFailure cast it back to.
     */
    public final Object listener10;
    /**
     * On a manager, this is the ApiService that downloadFile builds on first use. On a
     * per-download callback, it is the URL passed to every listener call.
     */
    public Object mClient;
    /**
     * On a manager, this is the DownloadListener, which may be null. On a per-download callback,
     * it is the target file path.
     */
    public Object listener;

    public DownloadCallback() {
        this.listener10 = new ArrayList<>();
    }

    public static void removeCall(DownloadCallback manager, retrofit2.Call call) {
        // The manager's monitor guards the pending list, matching the lock downloadFile takes. The
        // class lock is taken inside it only to compare and clear the shared instance, which
        // getInstance reads under that same class lock.
        synchronized (manager) {
            ((ArrayList) manager.listener10).remove(call);
            if (((ArrayList) manager.listener10).isEmpty()) {
                synchronized (DownloadCallback.class) {
                    if (instance == manager) {
                        instance = null;
                    }
                }
            }
        }
    }

    public static synchronized DownloadCallback getInstance() {
        if (instance == null) {
            instance = new DownloadCallback();
        }
        return instance;
    }

    public void downloadFile(String url, String path) {
        // The client is built on the first download and reused by later downloads on the same
        // manager.
        if (this.mClient == null) {
            Builder clientBuilder = new Builder();
            OkHttpClient client = clientBuilder.build();
            retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
            retrofitBuilder.baseUrl("https://example.com/");
            retrofitBuilder.client(client);
            this.mClient = retrofitBuilder.build().create(ApiService.class);
        }
        retrofit2.Call<ResponseBody> call = ((ApiService) this.mClient).fetchUrl(url);
        DownloadListener listener = (DownloadListener) this.listener;
        // onStart fires before the call is queued, so it comes before any later callback for this
        // download.
        if (listener != null) {
            listener.onStart(url);
        }
        // The call is added before enqueue so that a quick completion calling removeCall cannot
        // run before the entry exists.
        synchronized (this) {
            ((ArrayList) this.listener10).add(call);
        }
        call.enqueue(new DownloadCallback(this, url, path));
    }

    // Writes the response body to the target path and reports progress to the listener
    @Override
    public void onResponse(retrofit2.Call call, Response response) {
        String url = (String) this.mClient;
        DownloadCallback manager = (DownloadCallback) this.listener10;
        okhttp3.Response raw = response.raw();
        // A status outside 200-299 reports the HTTP code and ends without opening the file.
        if (!raw.isSuccessful()) {
            DownloadListener listener = (DownloadListener) manager.listener;
            if (listener != null) {
                listener.onError(url, new Throwable("Response not successful: " + raw.code()));
            }
            removeCall(manager, call);
            return;
        }
        ResponseBody body = (ResponseBody) response.body();
        String path = (String) this.listener;
        boolean saved = false;
        try {
            File file = new File(path);
            // A directory that cannot be created shows up as an IOException when FileOutputStream
            // opens, and that ends as the save error below.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            boolean written = false;
            try {
                byte[] buffer = new byte[4096];
                // contentLength is -1 when the size is unknown, and then no progress is reported.
                long contentLength = body.contentLength();
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                long downloaded = 0L;
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                    downloaded += (long) read;
                    DownloadListener listener = (DownloadListener) manager.listener;
                    if (listener != null && contentLength > 0L) {
                        // Multiplying before dividing keeps whole percentages. With contentLength
                        // 8192, the first 4096-byte read reports 50 and the second reports 100.
                        listener.onProgress((int) (100L * downloaded / contentLength), url);
                    }
                }
                outputStream.flush();
                written = true;
            } catch (IOException e) {
                // A read or write error leaves written false, so once the streams are closed the
                // method reports the failed save.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ignored) {
                    // The failed save is reported below
                }
            } catch (Throwable t) {
                // Any other throwable closes the streams and propagates out of onResponse.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                throw t;
            }
            // On the normal path the streams are closed only here. An IOException from close
            // leaves saved false, so it is reported as a failed save.
            if (written) {
                inputStream.close();
                outputStream.close();
                saved = true;
            }
        } catch (IOException e) {
            // The failed save is reported below
        }
        if (!saved) {
            DownloadListener listener = (DownloadListener) manager.listener;
            if (listener != null) {
                listener.onError(url, new Throwable("Failed to save file"));
            }
            removeCall(manager, call);
            return;
        }
        DownloadListener listener = (DownloadListener) manager.listener;
        if (listener != null) {
            listener.onSuccess(url);
        }
        // Each of the three exits removes the call once, which may release the shared instance.
        removeCall(manager, call);
    }

    // Reports a failed request to the listener
    @Override
    public void onFailure(retrofit2.Call call, Throwable error) {
        DownloadCallback manager = (DownloadCallback) this.listener10;
        DownloadListener listener = (DownloadListener) manager.listener;
        if (listener != null) {
            listener.onError((String) this.mClient, error);
        }
        removeCall(manager, call);
    }

    /**
     * Builds the per-download callback used by downloadFile. Its fields take their second meaning
     * here.
     */
    public DownloadCallback(DownloadCallback manager, String url, String path) {
        this.listener10 = manager;
        this.mClient = url;
        this.listener = path;
    }
}
