package app.fakeconfig

import android.view.View
import app.config6.FakeConfigEntry
import app.dialog.BottomSheetDialog
import com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation.FakeConfigActivity

/**
 * Các lambda cập nhật UI của FakeConfigActivity:
 *
 *   1) Bấm entry (`onEntryClick`)       — mở dialog sửa giá trị fake
 *   2) Số key fake (`count`)            — gán lên nút Áp dụng
 *   3) Danh sách entry (`items`)        — đổ vào adapter + hiện text khi rỗng
 *   4) Fetch info (`status`)            — cập nhật status
 *   5) Có thay đổi (`changed`)          — hiện/ẩn nút Áp dụng
 *   6) Loading (`mutableFlag`)          — bật/tắt nút refresh
 */
internal class FakeConfigUiUpdater(
    private val activity: FakeConfigActivity,
) {

    /**
     * Saving calls setFake with this entry's key and the new value; the second callback drops the
     * fake for that key through removeFake.
     */
    fun onEntryClick(entry: FakeConfigEntry) {
        BottomSheetDialog(
            activity,
            entry,
            { value -> activity.viewModel.setFake(entry.key, value) },
            { activity.viewModel.removeFake(entry.key) },
        ).show()
    }

    fun applyUiUpdates() {
        val vm = activity.viewModel
        val b = activity.binding

        // ── 2) Số key fake ──────────────────────────────────────────
        vm.count.observe(activity) { count ->
            b.manageTagBtn.setText("Áp dụng ($count)")
        }

        // ── 3) Danh sách entry
        vm.items.observe(activity) { entries ->
            activity.adapter.items = entries
            // The whole list is replaced rather than diffed, so every row is redrawn.
            activity.adapter.notifyDataSetChanged()
            // tagGroup shows only when there are no entries and acts as the empty-list text.
            b.tagGroup.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
            activity.updateStatusText()
        }

        // ── 4) Fetch info
        vm.status.observe(activity) {
            activity.updateStatusText()
        }

        // ── 5) Có thay đổi
        vm.changed.observe(activity) { visible ->
            b.manageTagBtn.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // ── 6) Loading state
        vm.mutableFlag.observe(activity) { loading ->
            b.searchButton.isEnabled = !loading
            // While loading, refresh is disabled and dimmed to 60% opacity; full opacity returns
            // once loading ends.
            b.searchButton.alpha = if (loading) 0.6f else 1f
        }
    }
}
