/*
 * Collects flow values for a test menu fragment. Depending on type, it either rewrites three
 * button labels from the current Selection or reacts to an Outcome by opening the offer screen,
 * relaunching the app or showing a toast. It reads the fragment's binding and selectedVariant, so
 * it needs the fragment's view to exist.
 */
package app.dialog.actions

import android.content.Intent
import android.widget.Toast
import app.lesson.download2.ClickListenerA as Outcome
import app.lesson.download2.Selection
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity
import kotlinx.coroutines.flow.FlowCollector

class TestStateCollector(private val fragment: StudyMenuFragment, private val type: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val sel = value as Selection
                // Each label shows its prefix and the chosen value, or a fallback text when that
                // axis is null.
                fragment.binding!!.stageButton.text = "Giai đoạn: " + (sel.preset?.id ?: "— giữ nguyên")
                fragment.binding!!.tierButton.text = "Hạng: " + (sel.tier?.name ?: "— giữ nguyên")
                fragment.binding!!.clockButton.text = "Đồng hồ: " + (sel.clock?.key ?: "— giữ nguyên")
            }
            else -> {
                val event = value as Outcome
                // The pending variant is cleared before branching, so it is used at most once,
                // whatever the outcome.
                val pending = fragment.selectedVariant
                fragment.selectedVariant = null
                if (event == Outcome.APPLIED && pending != null) {
                    // Only APPLIED with a pending variant opens the offer screen, passing the
                    // variant's price key; APPLIED with no variant falls through to the toast.
                    val i1 = Intent(fragment.requireContext(), EventBlackFridayActivity::class.java).putExtra("screen", "OFFER").apply {
                        putExtra("offer_price", pending.price.key)
                    }

                    fragment.startActivity(i1)
                    fragment.dismissAllowingStateLoss()
                } else if (event == Outcome.PURCHASED) {
                    val context = fragment.requireContext()
                    // Restarts the app from its launch intent in a cleared task. If there is no
                    // launch intent, nothing starts, but the dialog still closes.
                    context.packageManager.getLaunchIntentForPackage(context.packageName)?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)?.let(fragment::startActivity)
                    fragment.dismissAllowingStateLoss()
                } else {
                    val msg = when (event) {
                        Outcome.APPLIED -> "Đã bơm — mở lại Home / sự kiện để thấy"
                        Outcome.REMOVED -> "Đã xoá trạng thái Black Friday + ô sale EVENT"
                        Outcome.NOTHING_SELECTED -> "Chưa chọn trục nào"
                        Outcome.DISABLED -> "Test Mode đang tắt — không ghi gì"
                        Outcome.PURCHASED -> "Đã giả lập mua xong (PURCHASED)"
                        Outcome.NO_OFFER -> "Ưu đãi không chạy — không đánh dấu mua"
                        Outcome.NOTIFIED -> "Đã bắn thử — mở khay thông báo để xem"
                    }
                    Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
