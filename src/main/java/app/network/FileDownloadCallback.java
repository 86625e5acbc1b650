/*
 * Streams a Cronet response into a file and reports status, progress and completion to the
 * CronetManager's listener on the main thread. onResponseStarted checks the status and sizes the
 * download, onReadCompleted writes each chunk and posts progress, and onSucceeded, onFailed or
 * onCanceled close the channel and stream. Each of those three also removes the request from the
 * manager's active list. A non-200 status, a write error, a failure or a cancel deletes the
 * partial file. The byte counters are written on Cronet's thread and read by ProgressTask on the
 * main thread.
 */
package app.network;

import app.dispatch5.SwitchRunnable;

import app.task.TaskRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;
import java.util.Map;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public final class FileDownloadCallback extends UrlRequest.Callback {

    public final CronetManager manager;
    public final String url;
    public final WritableByteChannel channel;
    public final FileOutputStream stream;
    public final File file;
    public long bytesWritten = 0;
    public long totalBytes = 0;
    /**
     * Starts at -1 so the first computed percentage, even 0, differs and gets reported.
     */
    public int lastPercent = -1;

    public FileDownloadCallback(CronetManager manager, String url,
                         WritableByteChannel channel,
                         FileOutputStream stream,
                         File file) {
        this.manager = manager;
        this.url = url;
        this.channel = channel;
        this.stream = stream;
        this.file = file;
    }

    @Override
    public final void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
        int code = info.getHttpStatusCode();
        // Any status except 200, such as 204 or 404, counts as failure: the error is posted first,
        // then the output is closed and the file removed.
        if (code != 200) {
            manager.mainHandler.post(new SwitchRunnable(this, url, code, 3));
            try {
                channel.close();
                stream.close();
                file.delete();
            } catch (IOException ignored) {
            }
            CronetManager.removeRequest(manager, request);
            // Cancelling makes Cronet call onCanceled next, which repeats the close, delete and
            // removal.
            request.cancel();
            return;
        }

        // The byte count received when headers arrive is only a fallback; a parsable
        // Content-Length replaces it. If neither is positive, ProgressTask reports no percentages.
        totalBytes = info.getReceivedByteCount();

        Map<String, List<String>> headers = info.getAllHeaders();
        if (headers.containsKey("Content-Length")) {
            try {
                // For example, a header value of 1048576 sets totalBytes to 1048576; an unparsable
                // value keeps the fallback.
                totalBytes = Long.parseLong(headers.get("Content-Length").get(0));
            } catch (NumberFormatException ignored) {
            }
        }

        ByteBuffer buffer = ByteBuffer.allocateDirect(32 * 1024);
        request.read(buffer);
    }

    @Override
    public final void onReadCompleted(UrlRequest request, UrlResponseInfo info,
                                ByteBuffer buffer) {
        String url = this.url;
        WritableByteChannel channel = this.channel;
        CronetManager manager = this.manager;

        buffer.flip();
        // The size is read before the write, because writing advances the buffer position to its
        // limit.
        int chunkSize = buffer.remaining();

        try {
            channel.write(buffer);
            bytesWritten += chunkSize;
        } catch (IOException e) {
            // Mode 1 of IoErrorTask passes the url and the write exception to the listener's
            // onError.
            manager.mainHandler.post(new IoErrorTask(this, url, e, 1));
            try {
                channel.close();
                stream.close();
                file.delete();
            } catch (IOException ignored) {
            }
            CronetManager.removeRequest(manager, request);
            request.cancel();
            return;
        }

        // Progress is posted after every chunk, and ProgressTask reports only when the
        // whole-number percentage changes.
        manager.mainHandler.post(new ProgressTask(this, url, 1));
        buffer.clear();
        request.read(buffer);
    }

    @Override
    public final void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        String url = this.url;
        CronetManager manager = this.manager;
        try {
            channel.close();
            stream.close();
        } catch (IOException e) {
            // If closing fails, the download is reported as an error and the file is kept.
            manager.mainHandler.post(new IoErrorTask(this, url, e, 0));
            CronetManager.removeRequest(manager, request);
            return;
        }
        // Mode 0 of ProgressTask reports onSuccess for url.
        manager.mainHandler.post(new ProgressTask(this, url, 0));
        CronetManager.removeRequest(manager, request);
    }

    @Override
    public final void onFailed(UrlRequest request, UrlResponseInfo info,
                         CronetException error) {
        try {
            channel.close();
            stream.close();
            file.delete();
        } catch (IOException ignored) {
        }
        String url = this.url;
        CronetException exception = error;
        CronetManager cronetManager = manager;
        // The failure reaches the main thread through TaskRunnable, together with the url and the
        // Cronet exception.
        cronetManager.mainHandler.post(new TaskRunnable(this, url, exception, 18));
        CronetManager.removeRequest(cronetManager, request);
    }

    @Override
    public final void onCanceled(UrlRequest request, UrlResponseInfo info) {
        // A cancel sends no listener event; it only cleans up.
        try {
            channel.close();
            stream.close();
            file.delete();
        } catch (IOException ignored) {
        }
        CronetManager.removeRequest(manager, request);
    }

    @Override
    public final void onRedirectReceived(UrlRequest request, UrlResponseInfo info,
                                   String newLocationUrl) {
        // Redirects are followed, so the file receives the final target's body.
        request.followRedirect();
    }

}
