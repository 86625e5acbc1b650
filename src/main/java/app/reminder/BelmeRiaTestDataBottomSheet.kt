package app.reminder

import app.dialog.BaseBottomSheetFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ui.binding.TestDataBinding
import app.callbacks3.ActionCallback
import app.ui.binding.LessonItemBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class BelmeRiaTestDataBottomSheet : Hilt_BelmeRiaTestDataBottomSheet<TestDataBinding>() {

    override val screenName: String = "BelmeRiaTestDataBottomSheet"
    /**
     * Scoped to the activity, so every fragment in that activity shares this instance and its
     * published settings.
     */
    internal val belmeRiaDebugViewModel: BelmeRiaDebugViewModel by viewModels(
        ownerProducer =  { requireActivity() }
    )

    val testDataViewModel: DevViewModel by viewModels()

    /**
     * Follows the same flag that shows the test-data layout, so resizing only happens when that
     * layout is visible.
     */
    override fun shouldResizeForKeyboard(): Boolean = testDataViewModel.isDevToolEnabled

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): TestDataBinding {
        return TestDataBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnVocabScreen.click {
            DebugScreenIntentFactory.createVocabScreenLauncher(requireContext())
        }

        binding.btnGraphScreen.click {
            DebugScreenIntentFactory.createGraphScreenLauncher(requireContext())
        }

        binding.btnControl.click {
            DebugScreenIntentFactory.createControlLauncher(requireContext())
        }

        binding.btnSettings.click {
            DebugScreenIntentFactory.createSettingsLauncher(requireContext())
        }

        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed, not
        // when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            observeDebugSettings()
        }

        (belmeRiaDebugViewModel::publishSettingsSnapshot)()
        with(binding.layoutTestData) {
            root.isVisible = testDataViewModel.isDevToolEnabled
            // When the dev tool is off, the early return skips all test-data click handlers and
            // the test-data observer, so none of them exist.
            if (!testDataViewModel.isDevToolEnabled) {
                return@with
            }

            btnFakeVipAdvanceInstant.click {
                runFakeVipAdvanceInstant()
            }

            btnFakeVipAdvanceProperties.click {
                runFakeVipAdvanceProperties(this@with)
            }

            btnFakeVipCancelled.click {
                runFakeVipCancelled(this@with)
            }

            btnVerifyVocabVip.click {
                runVerifyVocabVipDebug()
            }

            btnFakeVipExpired.click {
                runFakeVipExpired(this@with)
            }

            btnChangeDonateProperties.click {
                runChangeDonateProperties()
            }

            btnVerifyLocalAnalytics.click {
                runVerifyLocalAnalytics()
            }

            btnPutVipState.click {
                runPutVipState(true)
            }

            // Launched only on the enabled path and tied to the view lifecycle.
            viewLifecycleOwner.lifecycleScope.launch {
                observeTestData(this@with)
            }
        }

    }

    /** Wires a sheet button to [action] through the button's own click helper. */
    private fun TextButton.click(action: () -> Unit) {
        setOnClickAction(ActionCallback { action() })
    }

    /** Renders the published debug settings (tab override, fake game unlock) while the view is started. */
    private suspend fun observeDebugSettings() {
        ThemeStateCollector(this).onThemeRefreshTick()
    }

    /** Renders the dev view model's state into the test-data panel while the view is started. */
    private suspend fun observeTestData(panel: LessonItemBinding) {
        UiStateObserver(this, panel).observeState()
    }

    /** Opens the tier picker (set_account.tier). */
    private fun runFakeVipAdvanceInstant() = DevMenuAction(this, 8).execute()

    /** Sends the shift-days command from the days field. */
    private fun runFakeVipAdvanceProperties(panel: LessonItemBinding) = ReminderSubmitTask(this, panel, 0).execute()

    /** Marks the words in the ids field due today. */
    private fun runFakeVipCancelled(panel: LessonItemBinding) = ReminderSubmitTask(this, panel, 1).execute()

    /** Reads the account's notebook state from the server. */
    private fun runVerifyVocabVipDebug() = DevMenuAction(this, 6).execute()

    /** Sets level / due-in days / flag of the words in the ids field. */
    private fun runFakeVipExpired(panel: LessonItemBinding) = ReminderSubmitTask(this, panel, 2).execute()

    /** Opens the word flag picker. */
    private fun runChangeDonateProperties() = DevMenuAction(this, 7).execute()

    /** Asks before resetting the account's notebook. */
    private fun runVerifyLocalAnalytics() = DevMenuAction(this, 2).execute()

    /** Sends the picked tier when [send] is set, otherwise opens the tier picker first. */
    private fun runPutVipState(send: Boolean) = DevMenuAction(this, if (send) 1 else 8).execute()
}

// The test-data panel's buttons under the names the sheet wires them by.
private val LessonItemBinding.btnFakeVipAdvanceInstant: TextButton get() = overrideButton
private val LessonItemBinding.btnFakeVipAdvanceProperties: TextButton get() = presetButton
private val LessonItemBinding.btnFakeVipCancelled: TextButton get() = clearButton
private val LessonItemBinding.btnVerifyVocabVip: TextButton get() = refreshButton
private val LessonItemBinding.btnFakeVipExpired: TextButton get() = expireButton
private val LessonItemBinding.btnChangeDonateProperties: TextButton get() = sourceButton
private val LessonItemBinding.btnVerifyLocalAnalytics: TextButton get() = revokeButton
private val LessonItemBinding.btnPutVipState: TextButton get() = grantButton
