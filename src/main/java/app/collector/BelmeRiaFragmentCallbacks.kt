/*
 * Reacts to fragment lifecycle events from a registered FragmentManager for one of several hosts,
 * with the integer kind choosing both the host type that is cast to and the reaction. On destroy,
 * kinds 0 and 1 react to one tagged fragment and then unregister themselves, and kind 2 refreshes
 * course and premium state when an upgrade sheet goes away. On resume and stop, kind 3 updates the
 * alphabet home screen, and kind 4 restarts a deferred offer refresh. The host must be the type
 * its kind casts to, or the cast throws ClassCastException.
 */
package app.collector

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import alphabet.home.AlphabetHomeFragment
import app.blackfriday3.IapUpgradeFragment
import app.dialog3.PaywallBottomSheet
import app.iap.IapUpgradeBottomSheet
import app.lesson.detail.CoursePronunciationDetailBottomSheet
import app.lesson.download2.refreshOffer
import app.vocab.notebook2.VocabDependencies
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaGameActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity

// Fragment lifecycle callbacks shared by several hosts; [kind] selects the host and the reaction.
class BelmeRiaFragmentCallbacks(private val host: Any, private val kind: Int) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        when (kind) {
            0 -> {
                val activity = host as BelmeRiaGameActivity
                // Skipping configuration changes keeps a rotation, which also destroys the sheet,
                // from finishing the game screen.
                if (f.tag == "BelmeRiaPaywallPromptSheet" && !activity.isChangingConfigurations) {
                    // Unregistering first means no later fragment destroy reaches this callback
                    // again.
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    val surveyRecorder = activity.coordinator
                    (surveyRecorder.dataSource.repository as VocabDependencies).remoteSource.cachedRequest = null
                    activity.finish()
                }
            }
            1 -> {
                val paywallActivity = host as BelmeRiaPaywallActivity
                if (f.tag == "PostPurchaseLoginSyncDialog" && !paywallActivity.isChangingConfigurations) {
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    paywallActivity.paywallViewModel.onLoginSyncDialogDismissed()
                }
            }
            2 -> {
                val detailSheet = host as CoursePronunciationDetailBottomSheet
                if (f is IapUpgradeBottomSheet) {
                    val activity = detailSheet.activity
                    // A sheet with no activity has no configuration change to wait for, so a null
                    // activity still refreshes.
                    if (activity == null || !activity.isChangingConfigurations) {
                        detailSheet.getCourseViewModel().flushPending()
                        detailSheet.getPronunciationViewModel().refreshPremiumStatus()
                    }
                }
            }
            // kind 5 moved to app.collector.PronunciationDetailRemovedCallbacks (nothing creates it).
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        when (kind) {
            3 -> {
                val homeFragment = host as AlphabetHomeFragment
                if (f is IapUpgradeBottomSheet) {
                    // Resuming either upgrade sheet hides the home screen's loading dialog and
                    // forgets it, so a later dismiss is not repeated.
                    homeFragment.loadingDialog?.dismiss()
                    homeFragment.loadingDialog = null
                }
            }
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        when (kind) {
            3 -> {
                if (f is IapUpgradeBottomSheet || f is PaywallBottomSheet) {
                    val homeFragment = host as AlphabetHomeFragment
                    // Nothing is reloaded when binding is null.
                    if (homeFragment.binding != null) {
                        val viewModel = homeFragment.viewModel
                        viewModel.loadTop5()
                        // completedCount is the view model's MutableLiveData, exposed read-only.
                        @Suppress("UNCHECKED_CAST")
                        val completedCount = viewModel.completedCount as androidx.lifecycle.MutableLiveData<Int>
                        // A null value counts as 0, so the first stop sets 1 and a value of 4
                        // becomes 5; each stop of either sheet adds one.
                        val newCount = (completedCount.value ?: 0) + 1
                        completedCount.value = newCount
                    }
                }
            }
            4 -> {
                if (f.tag == "IapUpgradeBottomSheet") {
                    val viewModel = (host as IapUpgradeFragment).viewModel
                    // Only a finish that was deferred and not yet done is resumed; clearing both
                    // flags before launching keeps a second stop from launching another refresh.
                    if (!viewModel.isFinished && viewModel.isFinishDeferred) {
                        viewModel.isFinishDeferred = false
                        viewModel.isFinishPending = false
                        viewModel.viewModelScope.launch { viewModel.refreshOffer() }
                    }
                }
            }
        }
    }
}
