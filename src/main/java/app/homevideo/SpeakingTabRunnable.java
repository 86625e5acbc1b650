/*
 * ActionCallback that runs one of VideoSpeakingTabView's optional handlers: kind 0 calls onPrev, 1
 * onNext, 2 onListen, and any other value onComplete. Each field is read when execute runs, so the
 * latest assignment on the view wins. A null handler makes execute return with no effect.
 */
package app.homevideo;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSpeakingTabView;

import kotlin.jvm.functions.Function0;

public final class SpeakingTabRunnable implements ActionCallback {
    public final int kind;
    public final VideoSpeakingTabView view;

    public SpeakingTabRunnable(VideoSpeakingTabView videoSpeakingTabView, int i) {
        this.kind = i;
        this.view = videoSpeakingTabView;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                Function0 function0 = this.view.onPrev;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 1:
                Function0 function02 = this.view.onNext;
                if (function02 != null) {
                    function02.invoke();
                    return;
                }
                return;
            case 2:
                Function0 function03 = this.view.onListen;
                if (function03 != null) {
                    function03.invoke();
                    return;
                }
                return;
            // Every kind outside 0 to 2, such as 3 or -1, ends here and calls onComplete.
            default:
                Function0 function04 = this.view.onComplete;
                if (function04 != null) {
                    function04.invoke();
                    return;
                }
                return;
        }
    }
}
