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


}
