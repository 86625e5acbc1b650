/*
 * Collects a Cronet response body in memory and hands the status code and text to the main thread.
 * Cronet drives the steps: onResponseStarted issues the first read, and onReadCompleted appends
 * each chunk to the byte stream and asks for more. onSucceeded or onFailed then ends the call. The
 * finished flag lets only the first of those two run; it runs onDone, logs the call when debug
 * logging is on, and posts a SwitchRunnable on success or an ActionRunnable on failure to the main
 * looper.
 */
package app.network;

import app.dispatch5.SwitchRunnable;

import app.dispatch8.ActionRunnable;

import android.os.Handler;
import android.os.Looper;

import app.callbacks3.ActionCallback;
import app.callbacks3.ItemCallback;

import app.debug3.DebugApiCall;

import app.log2.ApiLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.Collections;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public final class BufferingUrlCallback extends UrlRequest.Callback {

    public final String url;
    public final ItemCallback listener;
    public final ActionCallback onDone;
    public final ByteArrayOutputStream body = new ByteArrayOutputStream();
    public final WritableByteChannel bodyChannel = Channels.newChannel(body);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Class responseType;
    public final String method;
    public final String path;
    public final long startTime;
    public boolean finished = false;
    // The coroutine job that waits on this call, if its caller keeps one; a failed call cancels it (ActionRunnable 13).
    public kotlinx.coroutines.Job request;

    public BufferingUrlCallback(String url, Class responseType, ItemCallback listener, ActionCallback onDone, String method, String path) {
        this.url = url;
        this.responseType = responseType;
        this.listener = listener;
        this.onDone = onDone;
        this.method = method;
        this.path = path;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
        // One 32 KiB direct buffer is allocated here and reused for every later read of this
        // request.
        request.read(ByteBuffer.allocateDirect(32 * 1024));
    }

    @Override
    public final void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
        // flip limits the buffer to the bytes Cronet just filled, so only this chunk is copied
        // into the body.
        byteBuffer.flip();
        try {
            // A write error is ignored, and reading continues with the next chunk.
            bodyChannel.write(byteBuffer);
        } catch (Exception ignored) {
        }
        // clear resets position and limit so Cronet can fill the whole buffer again on the next
        // read.
        byteBuffer.clear();
        request.read(byteBuffer);
    }

    @Override
    public final void onSucceeded(UrlRequest request, UrlResponseInfo info) {

        // Stops a second terminal callback from running onDone, logging or posting a result again.
        if (finished) return;
        finished = true;
        if (onDone != null) onDone.execute();
        final int code = info.getHttpStatusCode();
        // The body bytes are decoded with the platform default charset.
        final String bodyStr = new String(body.toByteArray());
        logRequest(code, bodyStr, null);
        // Delivery is deferred to the main thread; the value 2 is SwitchRunnable's mode.
        mainHandler.post(new SwitchRunnable(this, code, bodyStr, 2));
    }

    @Override
    public final void onFailed(UrlRequest request, UrlResponseInfo info, CronetException e) {

        if (finished) return;
        finished = true;
        if (onDone != null) onDone.execute();
        String errMsg = e != null ? e.getMessage() : "Cronet request failed";
        // A failure is logged with status 0 and no body, and the message falls back to fixed text
        // when no exception is given.
        logRequest(0, null, errMsg);
        mainHandler.post(new ActionRunnable(this, 13));
    }

    @Override
    public final void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
        // Every redirect is followed, so the buffered body comes from the final location.
        request.followRedirect();
    }

    public final void logRequest(int statusCode, String responseBody, String errorMsg) {
        ApiLog aVar = ApiLog.INSTANCE;
        // Returns before building an entry when debug logging is off.
        if (!ApiLog.enabled) return;
        try {
            // A null method is recorded as GET.
            String m = method != null ? method : "GET";
            // Duration runs from construction to now in milliseconds; headers are logged as an
            // empty map and the transport as Cronet.
            DebugApiCall entry = new DebugApiCall(
                    m, url, Collections.emptyMap(), path,
                    statusCode, responseBody,
                    System.currentTimeMillis() - startTime,
                    errorMsg, startTime, "Cronet"
            );
            aVar.addCall(entry);
        } catch (Throwable ignored) {
        }
    }
}
