/*
 * Downloads a URL into a file through one of two backends, chosen on every call by
 * AppPreferences.isUsingCronetNetwork: a Cronet engine held by CronetManager or the
 * DownloadCallback singleton. start first hands the held listener to the chosen backend through
 * configureBackend, then calls download. cancelAll cancels and clears that backend's active
 * request list. The instance from getInstance holds a ConcurrentHashMap and a DelegateHolder
 * around a LogRouter, which forwards events to per-key sinks or to the sink stored by setLogSink.
 */
package app.log;

import app.network.CronetManager;
import app.network.ErrorNotifyTask;
import app.network.FileDownloadCallback;
import app.task.TaskRunnable;

import android.content.Context;

import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.chromium.net.CronetEngine;
import org.chromium.net.UrlRequest;

public final class CronetDownloader {
    public static CronetDownloader instance;
    public final Object className;
    public final Object lock;
    public volatile Object sink;

    /**
     * Stores the class name as a String in className, the name getLogger later passes to
     * Logger.getLogger.
     */
    public CronetDownloader(Class cls) {
        this.lock = new Object();
        this.className = cls.getName();
    }

    /**
     * Both paths iterate while holding the backend object's monitor, the same lock download takes
     * when it adds a request.
     */
    public static void cancelAll() {
        if (AppPreferences.getInstance().isUsingCronetNetwork()) {
            CronetManager manager = CronetManager.instance;
            synchronized (manager) {
                Iterator it = manager.activeRequests.iterator();
                while (it.hasNext()) {
                    ((UrlRequest) it.next()).cancel();
                }
                manager.activeRequests.clear();
            }
            return;
        }
        // Retrofit path: already-canceled calls are skipped, then the list and the static
        // DownloadCallback.instance are cleared.
        DownloadCallback callback = DownloadCallback.getInstance();
        synchronized (callback) {
            Iterator it2 = ((ArrayList) callback.listener10).iterator();
            while (it2.hasNext()) {
                retrofit2.Call handle = (retrofit2.Call) it2.next();
                if (!handle.isCanceled()) {
                    handle.cancel();
                }
            }
            ((ArrayList) callback.listener10).clear();
            if (DownloadCallback.instance != null) {
                DownloadCallback.instance = null;
            }
        }
    }

    /**
     * The backend is chosen per call, so changing the preference between calls switches the path.
     */
    public static void download(Context context, String url, String destinationPath) {
        if (AppPreferences.getInstance().isUsingCronetNetwork()) {
            CronetManager manager = CronetManager.instance;
            // On the Cronet path, a null context, url or path only posts an ErrorNotifyTask with 0
            // to the main handler, then returns.
            if (context == null || url == null || destinationPath == null) {
                manager.mainHandler.post(new ErrorNotifyTask(manager, url, 0));
                return;
            }
            CronetEngine engine;
            synchronized (manager) {
                // The engine is built lazily, once, under the manager lock from the application
                // context with HTTP/2 and QUIC enabled, then reused.
                if (manager.engine == null) {
                    Context appContext = context.getApplicationContext();
                    manager.engine = new CronetEngine.Builder(appContext).enableHttp2(true).enableQuic(true).build();
                }
                engine = manager.engine;
            }
            File file = new File(destinationPath);
            // Creates missing parent directories before FileOutputStream opens the file.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // An ErrorNotifyTask with 1 is posted before the file is opened and the request is
            // built.
            manager.mainHandler.post(new ErrorNotifyTask(manager, url, 1));
            try {
                FileOutputStream fos = new FileOutputStream(file);
                WritableByteChannel channel = Channels.newChannel(fos);
                // FileDownloadCallback gets the channel, the stream and the file to write the
                // response; Cronet runs its callbacks on manager.executor.
                UrlRequest request = engine.newUrlRequestBuilder(url, new FileDownloadCallback(manager, url, channel, fos, file), manager.executor).build();
                // The request is registered before start so cancelAll can reach it.
                synchronized (manager) {
                    manager.activeRequests.add(request);
                }
                request.start();
                return;
            } catch (Exception e) {
                manager.mainHandler.post(new TaskRunnable(manager, url, e, 17));
                return;
            }
        }
        // The Retrofit path passes the url and path straight to DownloadCallback without the null
        // checks made above.
        DownloadCallback.getInstance().downloadFile(url, destinationPath);
    }

    /**
     * The method-level and block-level locks are both on CronetDownloader.class; the first call
     * creates the single instance with the no-argument constructor.
     */
    public static synchronized CronetDownloader getInstance() {
        CronetDownloader cronetDownloader;
        synchronized (CronetDownloader.class) {
            if (instance == null) {
                instance = new CronetDownloader();
            }
            cronetDownloader = instance;
        }
        return cronetDownloader;
    }

    /**
     * Only the active backend keeps the listener; the other backend's listener is set to null.
     */
    public void configureBackend() {
        DelegateHolder listener = (DelegateHolder) this.className;
        if (AppPreferences.getInstance().isUsingCronetNetwork()) {
            CronetManager.instance.listener = listener;
            DownloadCallback.getInstance().listener = null;
        } else {
            DownloadCallback.getInstance().listener = listener;
            CronetManager.instance.listener = null;
        }
    }

    /**
     * Double-checked lazy creation: the volatile sink is read without the lock first, then read
     * again under the lock before a Logger is created.
     */
    public Logger getLogger() {
        Object local = this.sink;
        if (local != null) {
            return (Logger) local;
        }
        synchronized (this.lock) {
            Object local2 = this.sink;
            if (local2 != null) {
                return (Logger) local2;
            }
            Logger created = Logger.getLogger((String) this.className);
            this.sink = created;
            return created;
        }
    }

    /**
     * Stores the sink, then reapplies configureBackend so the listener follows the current backend
     * choice.
     */
    public void setLogSink(LogSink restoreSink) {
        this.sink = restoreSink;
        configureBackend();
    }

    /**
     * configureBackend runs before every download, so a preference change since the last call is
     * picked up.
     */
    public void start(Context context, String mp3Url, String savePath) {
        configureBackend();
        download(context, mp3Url, savePath);
    }

    /**
     * Used by getInstance; the map stored in lock holds the per-key sinks that the kind-0
     * LogRouter looks up by message.
     */
    public CronetDownloader() {
        this.lock = new ConcurrentHashMap();
        this.className = new DelegateHolder(new LogRouter(this, 0));
    }
}
