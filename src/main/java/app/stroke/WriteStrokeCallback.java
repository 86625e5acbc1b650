/*
 * Forwards to one of a WriteStrokeView's optional callbacks, chosen by which: 0 runs onComplete, 1
 * runs onWrong, and any other value runs onShowTutorial.
 */
package app.stroke;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView;

public final class WriteStrokeCallback implements Function0 {

    public final int which;
    public final WriteStrokeView view;

    public WriteStrokeCallback(WriteStrokeView writestrokeview, int which) {

        this.which = which;
        this.view = writestrokeview;
    }

    @Override
    public final Object invoke() {
        switch (which) {
            case 0: {
                // The callback is read from the view on each call, so a callback set or replaced
                // after construction is the one used. A null callback is skipped, and Unit is
                // still returned.
                Function0 invoke = this.view.onComplete;
                if(invoke != null) {
                    invoke.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 invoke = this.view.onWrong;
                if(invoke != null) {
                    invoke.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                Function0 invoke = this.view.onShowTutorial;
                if(invoke != null) {
                    invoke.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
