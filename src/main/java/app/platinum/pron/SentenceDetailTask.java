/*
 * Runs one of two activity actions, chosen by id. id 0 replays audio for the current
 * playbackState. Any other id retries the pronunciation check, but only when the view model's
 * state is an ErrorItem whose retry is enabled and a previous text was saved. The retry launches a
 * PronDetailCheckJob with that text in viewModelScope.
 */
package app.platinum.pron;

import androidx.lifecycle.ViewModelKt;

import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SentenceDetailTask implements Function0 {
    public final int id;
    public final PlatinumTouchpointSentenceDetailActivity host;

    public SentenceDetailTask(PlatinumTouchpointSentenceDetailActivity host, int id) {
        this.id = id;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = id;
        PlatinumTouchpointSentenceDetailActivity activity = host;
        switch (i) {
            case 0: {
                ContentItem currentUri = activity.playbackState;
                String str = null;
                // With no playbackState, playAudio is still called, with null as the URL.
                activity.playAudio(currentUri != null ? currentUri.recordingUrl : str);
                return unit;
            }
            default: {
                int i4 = PlatinumTouchpointSentenceDetailActivity.DEFAULT_FLAGS;
                PlatinumSentenceDetailViewModel viewModel = activity.viewModel();
                Object value = viewModel.uiState.getValue();
                ErrorItem errorItem = null;
                if (value instanceof ErrorItem) {
                    errorItem = (ErrorItem) value;
                }
                // A retry needs three things: an ErrorItem state, its retry enabled, and a saved
                // lastText. If any one is missing, nothing is launched and Unit is returned.
                if (errorItem != null && errorItem.retry.enabled) {
                    String text = viewModel.lastText;
                    if (text != null) {
                        app.coroutines.CoroutineLauncher.launch(
                                        ViewModelKt.getViewModelScope(viewModel),
                                        null,
                                        new PronDetailCheckJob(viewModel, text, null, 1),
                                        3);
                    }
                }
                return unit;
            }
        }
    }
}
