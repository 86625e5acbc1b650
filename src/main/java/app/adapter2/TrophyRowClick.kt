package app.adapter2

import app.callbacks3.ActionCallback
import app.callbacks3.IndexToggleListener
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject

/**
 * Click on a trophy row of [TrophyAdapter]'s trophy list: reports the trophy id and whether it is
 * achieved (progress at 100 percent) to the list's listener, which opens the trophy dialog or the
 * premium popup (see the IndexToggleListener implementations of the account screens).
 */
class TrophyRowClick(
    private val trophy: TrophyJSONObject,
    private val listener: IndexToggleListener?,
    private val percentDone: Int,
) : ActionCallback {
    override fun execute() {
        listener?.onFlagChanged(trophy.id, percentDone == 100)
    }
}
