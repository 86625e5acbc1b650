package app.callback

import android.os.Bundle
import app.course.model.LessonRef
import app.course.model.TestInfo
import app.dispatch6.HomeFragmentAction
import app.dispatch6.HomeLearningFragment
import app.dispatch6.ShowResultsAction
import app.lesson2.TestOutDialog
import app.toast.ToastType
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import dialogs.AppUtils

/**
 * Kind 8 of MultiActionTask, moved here with its lines unchanged: the home screen's test-out card
 * click (tracks the state, refuses a locked test, offers premium for a premium one, then starts
 * the test or asks to confirm first). Nothing creates it: its one builder,
 * com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningTestView
 * (bind), is a view that no file or layout names; dialogs.AppUtils.showPremiumDialog and
 * HomeLearningFragment.startTestOut are in no file.
 */
class HomeTestOutClickAction(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) {
    fun execute() {
                    val fragment = target as HomeLearningFragment
                    val status = first as LessonRef
                    val test = second as TestInfo
                    val id = test.testId
                    @Suppress("UNCHECKED_CAST")
                    val proTestResultIds = test.testIds as List<String>?
                    @Suppress("UNCHECKED_CAST")
                    val testResultIds = test.testKeyIds as List<String>?
                    val reviewIds = test.idsCount
                    // A missing count becomes 0.
                    val retryCount = test.idCountLessonEnd ?: 0
                    val stateLabel = when(status) {
                        LessonRef.ACTIVE -> "active"
                        LessonRef.INACTIVE -> "inactive"
                        LessonRef.INACTIVE_PREMIUM -> "inactive premium"
                        LessonRef.DONE -> "done"
                        LessonRef.IN_PROGRESS -> "inprogress"
                    }
                    fragment.analytics.tracker.trackExperiment(1, id, stateLabel, "review")
                    fragment.analytics.tracker.trackDeepLink()
                    when(status) {
                        LessonRef.ACTIVE -> {
                        }
                        LessonRef.INACTIVE -> {
                            // Without a context no toast is shown, but the method still returns.
                            fragment.context?.let { context ->
                                app.util5.AppUtils.showToast(context, fragment.getString(R.string.msg_locked_test), ToastType.ERROR, 44)
                            }
                            return
                        }
                        LessonRef.INACTIVE_PREMIUM -> {
                            AppUtils.showPremiumDialog(fragment.childFragmentManager, id, HomeFragmentAction(fragment, 3))
                            return
                        }
                        LessonRef.DONE -> {
                        }
                        LessonRef.IN_PROGRESS -> {
                        }
                    }
                    // With confirmation disabled the test starts at once, and null id lists are
                    // replaced by empty lists.
                    if (!AppPreferences.getInstance().isTestOutConfirmEnabled()) {
                        fragment.startTestOut(proTestResultIds ?: emptyList(), testResultIds ?: emptyList(), id, reviewIds, retryCount)
                    } else {
                        val childFragmentManager = fragment.childFragmentManager
                        val testOutIds = proTestResultIds ?: emptyList()
                        // The confirm action receives the id lists as they are, including null.
                        // Only the dialog arguments use the empty-list fallback.
                        val action = ShowResultsAction(fragment, proTestResultIds, testResultIds, id, reviewIds, retryCount)
                        // The dialog is shown only when childFragmentManager.N() is false;
                        // otherwise the tap does nothing.
                        if (!childFragmentManager.isStateSaved) {
                            val dialog = TestOutDialog()
                            val bundle = Bundle()
                            bundle.putString("lessonId", id)
                            bundle.putStringArrayList("testOutIds", ArrayList(testOutIds))
                            dialog.arguments = bundle
                            dialog.onDismissListener = action
                            dialog.show(childFragmentManager, dialog.tag)
                        }
                    }
                    return
    }
}
