package app.picker

import com.belmevex.heyjapan.utils.picker_view.view.WheelView
import java.util.TimerTask

/**
 * Settles a [WheelView] by [offset] pixels, a tenth of what is left per run (at least 1 px), then
 * posts 3000 to the wheel's handler. A non-looping wheel that would pass its first or last item
 * stops there instead. Every step posts 1000 (redraw).
 */
class SmoothScrollTask(private val wheelView: WheelView, private val offset: Int) : TimerTask() {

    // Integer.MAX_VALUE marks that the remaining distance has not been set yet.
    private var realTotalOffset = Int.MAX_VALUE
    private var realOffset = 0

    override fun run() {
        if (realTotalOffset == Int.MAX_VALUE) {
            realTotalOffset = offset
        }
        realOffset = (realTotalOffset.toFloat() * 0.1f).toInt()
        if (realOffset == 0) {
            realOffset = if (realTotalOffset < 0) -1 else 1
        }
        if (Math.abs(realTotalOffset) <= 1) {
            wheelView.cancelFuture()
            wheelView.handler.sendEmptyMessage(3000)
            return
        }
        wheelView.totalScrollY = wheelView.totalScrollY + realOffset
        if (!wheelView.isLoop) {
            val itemHeight = wheelView.itemHeight
            val top = (-wheelView.initPosition).toFloat() * itemHeight
            val bottom = (wheelView.itemsCount - 1 - wheelView.initPosition).toFloat() * itemHeight
            if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                wheelView.totalScrollY = wheelView.totalScrollY - realOffset
                wheelView.cancelFuture()
                wheelView.handler.sendEmptyMessage(3000)
                return
            }
        }
        wheelView.handler.sendEmptyMessage(1000)
        realTotalOffset -= realOffset
    }
}
