/*
 * Handles the positive button of the reset and apply confirmation dialogs in FakeConfigActivity.
 * Reset only empties the view model's selected options and re-filters the list, and nothing is
 * saved until apply is confirmed later. Apply saves the selection, rebuilds the survey board with
 * each entry's fake value, re-filters the list, and then restarts the app at the splash screen in
 * a fresh task.
 */
package app.fakeconfig

import android.content.DialogInterface
import android.content.Intent
import app.config6.FakeConfigBoard
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation.FakeConfigActivity

/**
 * Action index:
 *   0 → Reset (clear fake)
 *   1 → Áp dụng (commit fake rồi restart)
 */
internal class FakeConfigDialogClickListener(
    private val activity: FakeConfigActivity,
    private val actionIndex: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionIndex) {
            RESET -> {
                dialog.dismiss()
                activity.viewModel.selectedOptions = emptyMap()
                activity.viewModel.applyFilters()
                // User bấm Áp dụng sau đó → mới save
            }
            APPLY -> {
                dialog.dismiss()
                val vm = activity.viewModel

                // Save fake values
                vm.apiClient.builder.names.source.save(vm.selectedOptions)

                // A null survey stays null. An entry with no selected option gets
                // withFakeValue(null), because a missing map key looks up as null.
                vm.survey = vm.survey?.let { original ->
                    val newEntries = original.entries.map { entry ->
                        entry.withFakeValue(vm.selectedOptions[entry.key])
                    }
                    FakeConfigBoard(newEntries, original.fetchInfo)
                }
                vm.applyFilters()

                val restartIntent = Intent(activity, SplashActivity::class.java).apply {
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so the splash
                    // screen starts as its only activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                activity.startActivity(restartIntent)
                // Finishes this activity and the activities below it that share its affinity.
                activity.finishAffinity()
            }
        }
    }

    companion object {
        const val RESET = 0
        const val APPLY = 1
    }
}
