package app.changepassword.ui

import app.blackfriday.ClockType
import app.blackfriday.PromoPricing
import app.lesson.download2.Selection2 as VoucherSelection
import app.voucher2.selection.Selection2Owner

/**
 * Moved from [ActionDispatcher] (app.changepassword.ui) dispatchIds 2-4: a voucher Selection2Owner's selection, promo clock pricing and clock type. Nothing in the tree creates it (creators pass dispatchIds
 * 6, 10, 16-19, 21 and 23); an earlier round had dropped it. The lines stand as they stood in the first commit; the bound
 * receiver and the id are constructor parameters.
 */
class VoucherSelectionCallbacks(val receiver: Any?, @JvmField val dispatchId: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (dispatchId) {
      2 -> {
        val u = p1 as VoucherSelection
        (this.receiver as Selection2Owner).setSelection(u)
      }
      3 -> {
        val y = p1 as PromoPricing
        val m2 = (this.receiver as Selection2Owner).selectionFlow
        m2.value = m2.value.copy(clock = y)
      }
      4 -> {
        val l1 = p1 as ClockType
        (this.receiver as Selection2Owner).selectClock(l1)
      }
      else -> throw IllegalArgumentException("dispatchId $dispatchId")
    }
    return Unit
  }
}
