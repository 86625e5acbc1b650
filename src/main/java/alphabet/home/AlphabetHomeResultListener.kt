/*
 * Serves AlphabetHomeFragment2 as its activity-result, fragment-result and action callback in one
 * class. Activity results first reload the indicator for the host's current script, then branch on
 * result code: 2001 stores the next-lesson position and review flag and navigates if the road map
 * is loaded, 2002 switches to katakana, 2003 returns to the main activity and posts a delayed
 * task, and any other code goes home. Fragment results pick a branch by callbackType, handling
 * either the paywall choice or the lesson-prepare outcome. execute reloads the guidebook for the
 * view model's current script.
 */
package alphabet.home

import app.download2.AlphabetRepositoryImpl
import alphabet.guidebook.GuidebookLoadCoroutine
import alphabet.progress.AlphabetHomeAppIndicatorEntryPoint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import app.alphabet3.AlphabetTab
import app.callbacks3.ActionCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.MainActivityTask
import kotlinx.coroutines.launch

class AlphabetHomeResultListener(val host: AlphabetHomeFragment2, val callbackType: Int) : FragmentResultListener, ActivityResultCallback<ActivityResult>, ActionCallback {
    /**
     * The indicator reload is launched for every result code before the code is checked.
     */
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        val f = host
        val vm = f.homeViewModel
        val script = f.currentScript
        vm.currentScript = script
        vm.viewModelScope.launch(block = AlphabetHomeAppIndicatorEntryPoint(vm, script, null, 5))
        if (result.resultCode != 2001) {
            if (result.resultCode == 2002) {
                val vv = f.alphabetViewModel
                vv.lessonLoading = false
                vv.lessonLoaded = true
                vv.selectTab(AlphabetTab.KATAKANA)
                // A null count is treated as 0 before adding one.
                vv.dailyGoalState.value = (vv.dailyGoalState.value ?: 0) + 1
                return
            }
            if (result.resultCode == 2003) {
                val dh = f.alphabetViewModel
                dh.lessonLoading = false
                val act = f.activity as? MainActivity
                if (act != null) {
                    act.returnToMain()
                    // The task runs 300 ms after returnToMain on the main looper; nothing is
                    // posted if the activity is not a MainActivity.
                    Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(act, 3), 300L)
                }
                return
            }
            f.alphabetViewModel.lessonLoading = false
            f.navigateToHome()
            return
        }
        // A missing extra reads as -1 and any negative value becomes null. Example: 3 stays 3,
        // absent gives null.
        val number = data?.getIntExtra("alphabet_next_lesson_position", -1)?.takeIf { it >= 0 }
        f.pendingUnitNumber = number
        // Compared with true so a null data intent yields false.
        f.pendingScroll = data?.getBooleanExtra("alphabet_continue_from_review", false) == true
        val perm = f.homeViewModel.roadMap.value
        // Without a loaded road map the pending values are only stored.
        if (perm != null) {
            f.handlePendingNavigation(perm)
        }
    }

    /**
     * Does nothing while the view model has no current script.
     */
    override fun execute() {
        val vm = host.homeViewModel
        val script = vm.currentScript ?: return
        vm.currentScript = script
        vm.viewModelScope.launch(block = GuidebookLoadCoroutine(vm, script, true, null))
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (callbackType) {
            0 -> {
                // A missing value reads as -1 and falls to the else branch, which discards the
                // pending item like any unknown choice.
                when (bundle.getInt("paywall_ads_or_upgrade_value", -1)) {
                    2 -> {
                        val fragment = host
                        val vm = fragment.homeViewModel
                        val sc = fragment.currentScript
                        // The cast throws ClassCastException if the repository is another
                        // implementation.
                        val repo = vm.roadMapUseCase.repository as AlphabetRepositoryImpl
                        // The flag is keyed per script, as "alphabet_rewarded_unlock_" followed by
                        // the script key, so unlocking one script leaves the others locked.
                        repo.localDataSource.preferencesHelper.putValue(true, "alphabet_rewarded_unlock_" + sc.key)
                        fragment.pendingItem?.let { fragment.onUnitClicked(it) }
                        fragment.pendingItem = null
                    }
                    1 -> { host.openUpgrade(); host.pendingItem = null }
                    else -> host.pendingItem = null
                }
            }
            else -> {
                val f = host
                // The pending unit is cleared before the success check, so a failed prepare
                // discards it.
                val u = f.pendingUnit
                f.pendingUnit = null
                if (bundle.getBoolean("alphabet_home_prepare_success", false)) {
                    // launchLesson takes a non-null unit (its parameter check throws on null).
                    f.launchLesson(u!!)
                }
            }
        }
    }
}
