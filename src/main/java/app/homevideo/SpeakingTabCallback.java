/*
 * Adapts one of VideoSpeakingTabView's nullable handlers to a no-argument function returning Unit.
 * kind picks the handler: 0 onSpeaker, 1 onResultDetailClick, 2 onUpgradeClick, 3 onRecord, and
 * any other value onStop. Each handler field is read at invoke time, not at construction, so a
 * handler assigned to the view later is still reached.
 */
package app.homevideo;

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSpeakingTabView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpeakingTabCallback implements Function0 {
    public final int kind;
    public final VideoSpeakingTabView view;

    public SpeakingTabCallback(VideoSpeakingTabView videoSpeakingTabView, int i) {
        this.kind = i;
        this.view = videoSpeakingTabView;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Function0 function0 = this.view.onSpeaker;
                // A null handler is skipped and Unit is still returned, so an unset handler makes
                // the call a no-op.
                if (function0 != null) {
                    function0.invoke();
                }
                return unit;
            case 1:
                Function0 function02 = this.view.onResultDetailClick;
                if (function02 != null) {
                    function02.invoke();
                }
                return unit;
            case 2:
                Function0 function03 = this.view.onUpgradeClick;
                if (function03 != null) {
                    function03.invoke();
                }
                return unit;
            case 3:
                Function0 function04 = this.view.onRecord;
                if (function04 != null) {
                    function04.invoke();
                }
                return unit;
            // Every kind outside 0 to 3, such as 4 or -1, lands here and calls onStop.
            default:
                Function0 function05 = this.view.onStop;
                if (function05 != null) {
                    function05.invoke();
                }
                return unit;
        }
    }
}
