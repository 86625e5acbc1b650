/*
 * Implements a one-argument function whose behaviour depends on which constructor built it. The
 * fragment form takes an icon resource and rebuilds the buttons in the right row of one of the
 * fragment's page groups. The config form takes a touchpoint record and returns a copy with a new
 * dismiss count and pause end. In the config form, position is treated as a day number: it is
 * compared with pausedUntilDay and used to compute the new one.
 */
package alphabet.home

import android.view.ViewGroup
import app.command.PlatinumTouchpointConfig
import app.command.PlatinumTouchpointRecord
import app.util6.DataUtils

/**
 * mode is 0 from the fragment constructor and 1 from the config constructor. invoke casts target
 * and its argument to the types that match that mode.
 */
class ColumnUpdateAction private constructor(
    private val mode: Int,
    private val position: Int,
    private val target: Any
) : Function1<Any?, Any?> {

    public constructor(position: Int, config: PlatinumTouchpointConfig) : this(1, position, config) {}

    constructor(fragment: KanaChartFragment, position: Int) : this(0, position, fragment)

    override fun invoke(p: Any?): Any? {
        return when (mode) {
            0 -> {
                val fragment = target as KanaChartFragment
                val iconRes = p as Int
                // Nothing is built while the fragment is detached, because requireContext would
                // throw there; the view branch returns Unit either way.
                if (fragment.isAdded) {
                    // A position with no page group is ignored rather than failing.
                    val group = fragment.pageGroups.getOrNull(position)
                    if (group != null) {
                        val container: ViewGroup = group.rightRow
                        // Clearing first means calling this again replaces the buttons instead of
                        // adding a second set.
                        container.removeAllViews()
                        val ctx = fragment.requireContext()
                        val smallMargin = DataUtils.sdpToPixels(4, ctx).toInt()
                        val rowMargin = DataUtils.sdpToPixels(5, ctx).toInt()
                        val count = group.rowCount
                        // One button is made for each row of the group, and each tap task carries
                        // this page position and the row index i.
                        for (i in 0 until count) {
                            val btn = KanaChartFragment.createButton(
                                container,
                                2131231212,
                                iconRes,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                smallMargin,
                                0,
                                0,
                                rowMargin,
                                0,
                                rowMargin,
                                CellTapTask(position, i, 1, fragment)
                            )
                            container.addView(btn)
                        }
                    }
                }
                kotlin.Unit
            }
            else -> {
                val config = target as PlatinumTouchpointConfig
                val record = p as PlatinumTouchpointRecord
                var dismissCount = record.dismissCount
                val longPauseDays = config.longPauseDays
                // The count restarts once it has reached longPauseDays and the pause is over or
                // was never set. For example, with longPauseDays 3, dismissCount 3, pausedUntilDay
                // 10 and position 11, the count resets to 0 and newCount becomes 1.
                if (dismissCount >= longPauseDays) {
                    val pauseEnd = record.pausedUntilDay
                    if (pauseEnd == null || position > pauseEnd.toInt()) {
                        dismissCount = 0
                    }
                }
                val newCount = dismissCount + 1
                // Continuing that example, 1 is less than 3, so longPauseCount is used and
                // pausedUntilDay becomes 11 + longPauseCount - 1.
                val weekMax = if (newCount >= longPauseDays) config.popupWeekMax else config.longPauseCount
                record.copy(
                    dismissCount = newCount,
                    pausedUntilDay = position + weekMax - 1
                )
            }
        }
    }
}
