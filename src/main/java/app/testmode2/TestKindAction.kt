/*
 * Runs one of three actions on the activity, chosen by kind: 0 closes it, 1 clears the selected
 * kinds in the view model and in saved storage, and any other value starts a single load through a
 * task dispatcher launched in the view model's scope.
 */
package app.testmode2

import androidx.lifecycle.viewModelScope
import app.callbacks3.ActionCallback
import app.dispatch.TaskDispatcher
import app.flow.FlowLaunch
import app.lesson.summary.VocabCacheLoader
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestKindFilterActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask

class TestKindAction(
    val activity: TestKindFilterActivity,
    val kind: Int,
) : ActionCallback {

    override fun execute() {
        when (kind) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // Resets the selection and stores the empty list
                activity.viewModel.run {
                    mutableKinds.value = emptyList()
                    cache.store.saveKinds(emptyList())
                }
            }
            else -> {
                // Only starts loading while the flag is not yet set
                if (activity.viewModel.mutableTestMode.value != true) {
                    activity.viewModel.run {
                        // The flag is set before launching, so a repeated call skips this branch;
                        // nothing here resets it.
                        mutableTestMode.value = true

                        val taskDispatcher = TaskDispatcher(
                            17,
                            AlphabetDataSource(VocabCacheLoader(settings, null)),
                            BelmeRiaTask(this, null, 21),
                            false
                        )
                        // Tying the work to viewModelScope cancels it when the view model is
                        // cleared.
                        FlowLaunch.launchIn(taskDispatcher, viewModelScope)
                    }
                }
            }
        }

    }

}
