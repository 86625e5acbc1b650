/*
 * Groups shared Cronet state: one main-thread Handler for results, a four-thread pool, the engine,
 * a listener and the list of requests in flight.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import com.belmevex.heyjapan.utils.instance.DelegateHolder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.net.CronetEngine;
import org.chromium.net.UrlRequest;

public final class CronetManager {

    public static final CronetManager instance = new CronetManager();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final ArrayList<UrlRequest> activeRequests = new ArrayList<>();
    public volatile CronetEngine engine;
    public DelegateHolder listener;

    /**
     * Removal locks the manager object itself, so any code that changes activeRequests must hold
     * the same monitor to keep the list consistent.
     */
    public static void removeRequest(CronetManager cronetManager, UrlRequest request) {
        synchronized (cronetManager) {
            cronetManager.activeRequests.remove(request);
        }
    }

}
