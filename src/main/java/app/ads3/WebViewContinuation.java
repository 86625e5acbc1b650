package app.ads3;

import android.webkit.WebView;

import coroutines.Continuation2;

public final class WebViewContinuation extends Continuation2 {
    public int label;
    public final ExitDialogState state;
    public Object result;
    public WebView webView;

    public WebViewContinuation(ExitDialogState controllerState, Continuation2 continuation) {
        super(continuation);
        this.state = controllerState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so the callee can test it.
        this.label |= Integer.MIN_VALUE;
        // Returns whatever prepareWebView yields, a suspension marker included, without a Result
        // wrapper.
        return ExitDialogState.prepareWebView(this.state, null, this);
    }
}
