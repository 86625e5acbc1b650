/*
 * Collects flow values for a session activity, and the fixed variant decides how each value is
 * read. Variant 2 treats the value as a LoginState and passes it to the activity's login handling.
 * Every other variant, including 0 and 1, treats it as a MediaWaitUi and hands it to the overlay
 * update.
 */
package app.collector;

import kotlin.coroutines.Continuation;


import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import belmeria.MediaWaitUi;
import belmeria.BelmeRiaWritingViewModel;
import belmeria.LoginState;

import vocab.notebook.BelmeRiaStyles;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity;

public final class NotebookEventCollector implements FlowCollector {
    public final int variant;
    /**
     * Fixed at construction, so every emission acts on this one activity.
     */
    public final BelmeRiaSessionActivity this$0;

    public NotebookEventCollector(BelmeRiaSessionActivity activity, int i) {
        this.variant = i;
        this.this$0 = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        BelmeRiaSessionActivity belmeRiaSessionActivity = this.this$0;
        switch (i) {
            case 0:
                {
                    // The cast throws ClassCastException if the flow feeding this variant emits
                    // any other type.
                    MediaWaitUi mediaWaitUi = (MediaWaitUi) obj;
                    BelmeRiaStyles.updateMediaWaitOverlay(belmeRiaSessionActivity, mediaWaitUi);
                    return unit;
                }
            case 1:
                {
                    MediaWaitUi mediaWaitUi = (MediaWaitUi) obj;
                    BelmeRiaStyles.updateMediaWaitOverlay(belmeRiaSessionActivity, mediaWaitUi);
                    return unit;
                }
            case 2:
                {
                    LoginState loginState = (LoginState) obj;
                    int defaultValue = BelmeRiaSessionActivity.DEFAULT_VALUE;
                    // Fetched on each login emission, so the deferred action binds to the view
                    // model the activity returns at that moment.
                    BelmeRiaWritingViewModel viewModel = belmeRiaSessionActivity.getViewModel();
                    // Passes the state and two callables. The first is built from the view model,
                    // its class, and the name and JVM signature of onLoginDismissed. The second is
                    // a SessionActionHandler over the activity with argument 7.
                    belmeRiaSessionActivity.handleLoginState(loginState, new SessionDeferredAction(0,
                            viewModel, BelmeRiaWritingViewModel.class, "onLoginDismissed", "onLoginDismissed()V", 0, 2), new SessionActionHandler(belmeRiaSessionActivity, 7));
                    return unit;
                }
            default:
                {
                    MediaWaitUi mediaWaitUi = (MediaWaitUi) obj;
                    BelmeRiaStyles.updateMediaWaitOverlay(belmeRiaSessionActivity, mediaWaitUi);
                    return unit;
                }
        }
    }
}
