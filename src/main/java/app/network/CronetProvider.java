/*
 * Holds the process-wide Cronet engine and a cached thread pool, both created at most once by
 * initCronet. The first attempt builds an engine with HTTP/2, QUIC, Brotli and an in-memory cache.
 * A missing native library or class leaves engine null, while any other exception triggers a retry
 * with a default builder. ApiClient reads engine under the same class lock.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.net.CronetEngine;

public abstract class CronetProvider {
    public static CronetEngine engine;
    public static ExecutorService executor;

    public static synchronized void initCronet(Context context) {
        // A null context returns without building anything, so engine stays null.
        if (context == null)
            return;

        if (engine == null) {
            try {
                CronetEngine.Builder builder = new CronetEngine.Builder(context);
                builder.enableHttp2(true);
                builder.enableQuic(true);
                builder.enableBrotli(true);
                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, held in memory only.
                builder.enableHttpCache(CronetEngine.Builder.HTTP_CACHE_IN_MEMORY, 10 * 1024 * 1024);

                engine = builder.build();
                executor = Executors.newCachedThreadPool();
            } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
                Log.w("NetworkManagerV2", "Cronet native library missing or class not found - disabling Cronet", e);
                engine = null;
            } catch (Exception e) {
                try {
                    engine = new CronetEngine.Builder(context).build();
                    executor = Executors.newCachedThreadPool();
                } catch (Throwable t2) {
                    Log.w("NetworkManagerV2", "Cronet fallback failed - disabling Cronet", t2);
                    engine = null;
                }
            }
        }
    }
}
