package app.fetch

import android.view.View
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashRecallView

/**
 * Moved from [ThunkDispatcher] kind 2 (nothing in the tree creates it): hides and resets the slash-recall view.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class SlashRecallHideThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            run {
                target as BelmeRiaSlashRecallView
                target.setVisibility(View.GONE)
                target.reset()
                Unit
            }
}
