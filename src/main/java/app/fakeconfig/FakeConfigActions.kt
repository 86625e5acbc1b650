/*
 * Runs one FakeConfigActivity action, chosen by the integer code given at construction. Back
 * finishes the activity and refresh starts a remote-config fetch on the view model's scope. Reset
 * and apply only open confirmation dialogs, and their positive buttons hand off to
 * FakeConfigDialogClickListener, which uses its own numbering. A code outside 0–3 does nothing.
 */
package app.fakeconfig

import androidx.lifecycle.viewModelScope
import app.callbacks3.ActionCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation.FakeConfigActivity
import kotlinx.coroutines.launch

/**
 * ActionCallback cho các action trong FakeConfigActivity.
 *
 * Action index:
 *   0 → BACK        (đóng activity)
 *   1 → REFRESH     (tải lại config)
 *   2 → RESET       (clear tất cả fake)
 *   3 → APPLY       (commit fake + restart)
 */
internal class FakeConfigActions(
    private val activity: FakeConfigActivity,
    private val action: Int,
) : ActionCallback {

    override fun execute() {
        when (action) {
            BACK -> activity.finish()

            REFRESH -> {
                val vm = activity.viewModel
                // mutableFlag set to true means a fetch is in progress. It is set before
                // launching, so a second tap made before the fetch completes is ignored.
                if (vm.mutableFlag.value == true) return
                vm.mutableFlag.value = true
                vm.viewModelScope.launch { vm.fetchRemoteConfig() }
            }

            RESET -> {
                MaterialAlertDialogBuilder(activity)
                    .setTitle("Reset tất cả")
                    .setMessage("Gỡ toàn bộ fake? Vẫn phải bấm Áp dụng thì thay đổi mới có hiệu lực.")
                    .setPositiveButton("Reset", FakeConfigDialogClickListener(activity, FakeConfigDialogClickListener.RESET))
                    .setNegativeButton("Huỷ", null)
                    .show()
            }

            APPLY -> {
                // A count that is not yet set is shown as 0 in the message.
                val count = activity.viewModel.count.value ?: 0
                MaterialAlertDialogBuilder(activity)
                    .setTitle("Áp dụng fake config")
                    .setMessage("Áp dụng $count key fake và khởi động lại app?")
                    .setPositiveButton("Áp dụng", FakeConfigDialogClickListener(activity, FakeConfigDialogClickListener.APPLY))
                    .setNegativeButton("Huỷ", null)
                    .show()
            }
        }
    }

    companion object {
        /**
         * These codes differ from FakeConfigDialogClickListener's codes, where RESET is 0 and
         * APPLY is 1, so the two sets must not be mixed.
         */
        const val BACK = 0
        const val REFRESH = 1
        const val RESET = 2
        const val APPLY = 3
    }
}
