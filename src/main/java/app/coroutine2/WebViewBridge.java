/*
 * Exposes three JavaScript-callable close methods to a WebView. Each one posts the same
 * ActionRunnable to a main-looper Handler, so the work runs on the main thread and not on the
 * WebView's interface thread.
 */
package app.coroutine2;

import app.dispatch8.ActionRunnable;

import android.os.Handler;
import android.os.Looper;

public final class WebViewBridge {

    public final EcosystemGiftWebViewAction dialogFragment;
    /**
     * This Handler is bound to the main looper when the object is built, so every runnable posted
     * to it executes on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebViewBridge(EcosystemGiftWebViewAction dialogFragment) {
        this.dialogFragment = dialogFragment;
    }


    @android.webkit.JavascriptInterface
    public final void onClose() {
        this.mainHandler.post(new ActionRunnable(this, 26));
    }


    @android.webkit.JavascriptInterface
    public final void close() {
        this.mainHandler.post(new ActionRunnable(this, 26));
    }


    @android.webkit.JavascriptInterface
    public final void closeWebView() {
        this.mainHandler.post(new ActionRunnable(this, 26));
    }
}
