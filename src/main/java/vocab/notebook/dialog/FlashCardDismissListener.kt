package vocab.notebook.dialog

import android.content.DialogInterface
import com.belmevex.heyjapan.fragment.flash_card.FlashCardDisplay

/** Moved from [DismissAction] kind 11 (nothing creates it): runs the flash card display's task on dismiss. */
class FlashCardDismissListener(
    private val target: Any,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
            (target as FlashCardDisplay).execute()
    }
}
