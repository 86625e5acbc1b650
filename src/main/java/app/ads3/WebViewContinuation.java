/*
 * A coroutine continuation for the static ExitDialogState.prepareWebView that stores the resumed
 * value, flags its label and calls prepareWebView again with its state and itself.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import android.webkit.WebView;


public final class WebViewContinuation extends ContinuationImpl {
    public int label;
    public final ExitDialogState state;
    public Object result;
    public WebView webView;

    public WebViewContinuation(ExitDialogState controllerState, Continuation continuation) {
        super(continuation);
        this.state = controllerState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit lets prepareWebView tell a resumed call from a new one.
        this.label |= Integer.MIN_VALUE;
        // Returns prepareWebView's result directly, which can be the suspension marker if it
        // suspends again.
        return ExitDialogState.prepareWebView(this.state, null, this);
    }
}
