/*
 * A one-shot layout listener that runs a follow-up on its target once the view has been laid out.
 * Kind 1 resets a stroke view's done flag, kind 2 positions a pronunciation popup, and kind 3
 * resizes auto-sized text.
 */
package vocab.notebook.ui

import android.view.View
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView
import app.lesson.pronunciation.PronunciationFeedbackPopup
import iap.ui.AutoSizeTextHelper

class LayoutChangeAction(
    private val target: Any,
    private val kind: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // The target is cast to the type that the kind expects, so pairing a kind with the wrong
        // target throws ClassCastException.
        when (kind) {
        // kind 0 moved to vocab.notebook.ui.CardTitleFitAction (nothing creates it).

        1 ->         {
            // Removing the listener first means the action runs only on the first layout change
            // after registration and never again.
            v.removeOnLayoutChangeListener(this)
            (target as StrokeDrawView).setDone(false)
        }

        2 ->         {
            v.removeOnLayoutChangeListener(this)
            (target as PronunciationFeedbackPopup).positionPopup()
        }

        3 ->         {
            v.removeOnLayoutChangeListener(this)
            AutoSizeTextHelper.resizeText(target as AutoSizeTextHelper)
        }

        // kind 4 moved to vocab.notebook.ui.RepairArtLayoutAction (nothing creates it).

        else -> throw NullPointerException()
        }
    }
}
