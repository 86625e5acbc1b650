/*
 * Routes many unrelated callbacks through a single class: each instance captures a target and up
 * to two extra objects, and the integer kind picks the branch that casts them and acts. The
 * execute overload with two ints forwards to onRangeChanged, so both share one dispatch on kind.
 * onToggled handles kinds 15, 21 and 25 and does nothing for any other kind, while the no-argument
 * execute and onRangeChanged send every unlisted kind to their else branch. then() ignores kind
 * and always treats its captured objects as a completion source, a flag and a cancellation source.
 * A kind paired with objects of other types fails with ClassCastException at the first cast.
 */
package app.callback

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import alphabet.lesson.MatchOption
import app.callbacks3.ActionCallback
import app.callbacks3.ProgressListener
import app.callbacks3.ToggleListener
import app.common.BaseDecoderUtils
import app.config6.SocialConfig
import app.conversation.DownloadCallback
import app.course.model.Course
import app.dispatch8.ActionRunnable
import app.furigana.SentenceView
import app.jlpt.handlers.DeferredUiAction
import app.adapter.ItemAdapter
import app.popup2.MelraTecDialog
import app.quiz.ui.OptionCallback
import app.support3.AppHelpers
import app.ui.adapter.LinearViewHolder
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.CompleteActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.fragment.BottomSheetTheory
import com.belmevex.heyjapan.listener.FlowCallback
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject
import com.belmevex.heyjapan.model.remote_config.AppThemeObject
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import download.DownloadUiAction
import events.LessonEvent
import home.adapter.HomeLessonAdapter
import home.adapter.LinearButtonViewHolder
import theme.ThemeUiAction
import ui.banner.BannerItemView
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import app.course.model.LessonRef
import app.course.model.TestInfo
import app.dispatch6.HomeFragmentAction
import app.dispatch6.HomeLearningFragment
import app.dispatch6.ShowResultsAction
import app.lesson2.TestOutDialog
import app.toast.ToastType
import com.bumptech.glide.UiHelpers2
import billing.FrameTier

// One callback object for many listeners; [kind] selects what each callback does with the captured objects.
class `MultiActionTask`(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Continuation<Any?, Any?>, ActionCallback, FlowCallback, ToggleListener, ProgressListener {

    /** A callback over [target] alone. */
    constructor(target: Any?, kind: Int) : this(target, null, null, kind)

    // Roles that nothing creates moved out, each to a file of its own in app.callback: the kind-6 constructor with execute kinds 6
    // and 7 (HomeLessonStatusActions), execute kind 12 (EcosystemGiftCopyAction), onFinished kind 27 (TestOutFinishCheck),
    // the kind-17 constructor with run() (UrlRedirectRunnable), then() kinds 4 and else (RemoteConfigFetchContinuation),
    // accept (AdRequestInfoConsumer), apply (AppMetricaScreenshotFunction), onValue (WeeklyProcessPostListener),
    // d (TrackSelectionEntryBuilder), onAuthSuccess (PaywallAuthPurchaseAction), onComplete and onSuccess (TaskCompletionCallbacks).

    /** Kind 13: the flow layout reports its rows after each layout pass. */
    override fun execute(index: Int, number: Int) = onRangeChanged(index, number)

    /**
     * Both ints arrive unchanged from the execute overload above, so value is its index and limit
     * its number.
     */
    override fun onRangeChanged(value: Int, limit: Int) {
        when (kind) {
            13 -> {
                val state = target as SentenceView
                val unitId = first as String
                val unitTitle = second as String
                // Kind 13 hands the sentence view and both captured strings to the static helper
                // and ignores the two ints.
                SentenceView.trimTrailingPeriods(state, unitId, unitTitle)
            }
            else -> {
                // Any kind other than 13 lands here, so the three captured objects must be an
                // activity, a one-slot string array and a trophy.
                val activity = target as OldMainActivity
                val buffer = first as Array<String>
                val trophy = second as DailyMissionObject.Trophy
                // Writes only when limit is zero or value is still below it: value 2 with limit 5
                // writes, value 5 with limit 5 skips, and limit 0 always writes.
                if (limit == 0 || value < limit) {
                    // The array acts as an out-parameter: the caller keeps the same array and
                    // reads slot 0 after this returns.
                    buffer[0] = TrophyJSONObject.getTrophyTitle(activity, trophy.id, true)
                }
            }
        }
    }

    override fun onToggled(success: Boolean) {
        when (kind) {
            15 -> {
                // The activity used to reach the UI thread comes from the download callback, not
                // from a captured object.
                val callbackHolder = target as DownloadCallback
                val assets = first as File
                val publicRoot = second as File
                val context = callbackHolder.activity
                // Success alone is not enough; the assets folder must also exist as a directory
                // before the success action is posted.
                if(success && assets.isDirectory) {
                    if (publicRoot.exists()) {
                        // File.delete removes only a file or an empty directory and its boolean
                        // result is ignored, so a failed delete still leads to the success action.
                        publicRoot.delete()
                    }
                    // Action kind 0 is posted on success and kind 1 on every other outcome, always
                    // through runOnUiThread because this listener may run off the main thread.
                    context.runOnUiThread(DownloadUiAction(callbackHolder, 0))
                } else {
                    context.runOnUiThread(DownloadUiAction(callbackHolder, 1))
                }
            }
            21 -> {
                val fragment = target as MelraTecDialog
                val url = first as String
                val config = second as AppThemeObject
                // A fragment detached from its activity drops the result, so no UI action runs for
                // it.
                if (fragment.activity != null) {
                    // The success flag is passed through to the theme action, which receives kind
                    // 2 along with the URL and theme config.
                    fragment.activity!!.runOnUiThread(ThemeUiAction(fragment, success, url, config, 2))
                }
            }
            25 -> {
                val activity = target as UnitActivity
                val lessonId = first as ArrayList<String>
                val listHardWord = second as ArrayList<String>
                // A failure message is stored under key 1010 only when the toggle failed; the
                // string chosen depends on the feature flag.
                if (!success) {
                    if (AppHelpers.isFeatureEnabled()) {
                        AppPreferences.getInstance(activity).setMessage(1010, activity.getString(R.string.unknown_failed))
                    } else {
                        AppPreferences.getInstance(activity).setMessage(1010, activity.getString(R.string.failed))
                    }
                }
                // The lesson event is posted whether or not the toggle succeeded, carrying both
                // captured lists.
                org.greenrobot.eventbus.EventBus.getDefault().post(LessonEvent(1, lessonId, listHardWord))
            }
        }
    }

    override fun execute() {
        when (kind) {
            3 -> {
                val holder = target as LinearButtonViewHolder
                val adapter = first as HomeLessonAdapter
                val course = second as Course
                val result = holder.binding
                // A visible arrow marks a row that can expand; without it the click is treated as
                // opening the course.
                if ((result.extraView as ImageView).visibility == View.VISIBLE) {
                    val container = result.subtitle as FlowLayout
                    val expandArrow = result.extraView as ImageView
                    // The container's current visibility decides the direction: visible collapses,
                    // anything else expands.
                    if (container.visibility == View.VISIBLE) {
                            BaseDecoderUtils.animateCollapse(container)
                            // Collapse also fades the container to alpha 0 over 200 ms, and the
                            // holder runnable with kind 24 runs only when that fade ends.
                            container.animate()
                                .alpha(0f)
                                .setDuration(200)
                                .withEndAction(ActionRunnable(holder, 24))
                                .start()
                            // The arrow turns to 180 degrees when collapsing and back to 0 when
                            // expanding, both over 200 ms.
                            expandArrow.animate()
                                .rotation(180f)
                                .setDuration(200)
                                .start()
                    } else {
                            BaseDecoderUtils.animateExpand(container)
                            expandArrow.animate()
                                .rotation(0f)
                                .setDuration(200)
                                .start()
                    }
                } else {
                    // With no click listener set on the adapter, the tap does nothing; the second
                    // argument is always null.
                    val listener = adapter.onItemClick
                    if (listener != null) {
                        listener.invoke(course.courseId, null)
                    }
                }
            }
            8 -> {
                val fragment = target as HomeLearningFragment
                val status = first as LessonRef
                val test = second as TestInfo
                val id = test.testId
                @Suppress("UNCHECKED_CAST")
                val proTestResultIds = test.testIds as List<String>?
                @Suppress("UNCHECKED_CAST")
                val testResultIds = test.testKeyIds as List<String>?
                val reviewIds = test.idsCount
                // A missing lesson-end count becomes 0, while idsCount is passed on as it is.
                val retryCount = test.idCountLessonEnd ?: 0
                // The label covers all five states and is used only for the analytics call below.
                val stateLabel = when(status) {
                    LessonRef.ACTIVE -> "active"
                    LessonRef.INACTIVE -> "inactive"
                    LessonRef.INACTIVE_PREMIUM -> "inactive premium"
                    LessonRef.DONE -> "done"
                    LessonRef.IN_PROGRESS -> "inprogress"
                }
                // Tracking happens before the lock checks, so taps on locked and premium tests are
                // recorded too.
                fragment.analytics.tracker.trackExperiment(1, id, stateLabel, "review")
                fragment.analytics.tracker.trackDeepLink()
                when(status) {
                    LessonRef.ACTIVE -> {
                    }
                    // Locked tests only show an error toast, and only when the fragment still has
                    // a context, then stop.
                    LessonRef.INACTIVE -> {
                        fragment.context?.let { context ->
                            app.util5.AppUtils.showToast(context, fragment.getString(R.string.msg_locked_test), ToastType.ERROR, 44)
                        }
                        return
                    }
                    // Premium tests open the upgrade sheet with a fragment action of kind 3 and
                    // stop; ACTIVE, DONE and IN_PROGRESS fall through to start the test.
                    LessonRef.INACTIVE_PREMIUM -> {
                        UiHelpers2.showIapUpgradeSheet(fragment.childFragmentManager, FrameTier.PREMIUM, HomeFragmentAction(fragment, 3), id)
                        return
                    }
                    LessonRef.DONE -> {
                    }
                    LessonRef.IN_PROGRESS -> {
                    }
                }
                // With confirmation turned off, the test starts at once and null id lists are
                // replaced by empty lists.
                if (!AppPreferences.getInstance().isTestOutConfirmEnabled()) {
                    fragment.startTestOut(proTestResultIds ?: emptyList(), testResultIds ?: emptyList(), id, reviewIds, retryCount)
                } else {
                    val childFragmentManager = fragment.childFragmentManager
                    // Only the bundle gets the empty-list default; the dismiss action below
                    // receives the lists as they are, nulls included.
                    val testOutIds = proTestResultIds ?: emptyList()
                    val action = ShowResultsAction(fragment, proTestResultIds, testResultIds, id, reviewIds, retryCount)
                    // Showing a dialog after the fragment manager has saved its state would throw,
                    // so in that case nothing is shown and the tap is dropped.
                    if (!childFragmentManager.isStateSaved) {
                        val dialog = TestOutDialog()
                        val bundle = Bundle()
                        bundle.putString("lessonId", id)
                        bundle.putStringArrayList("testOutIds", ArrayList(testOutIds))
                        dialog.arguments = bundle
                        // The test starts through this action when the dialog is dismissed, not
                        // directly from here.
                        dialog.onDismissListener = action
                        dialog.show(childFragmentManager, dialog.tag)
                    }
                }
                return
            }
            11 -> {
                val holder = target as SocialConfig
                val item = first as BannerItemView
                val context = second as Context
                // Kind 11 hands the banner, its social config and the context to the static click
                // handler.
                BannerItemView.handleBannerClick(holder, item, context)
            }
            // kind 19 moved to app.callback.VocabularySaveLinkAction (its only creator, the vocabulary row more-click listener, is left out).
            20 -> {
                    // Kind 20 repeats the kind 3 expand and collapse logic for a different holder
                    // type, using a LinearLayout container and a deferred UI action of kind 26 at
                    // the end of the fade.
                    val holder = target as LinearViewHolder
                    val adapter = first as ItemAdapter
                    val course = second as Course
                    val result = holder.binding
                    if ((result.imageView as ImageView).visibility == View.VISIBLE) {
                        val container = result.contentView as LinearLayout
                        val expandArrow = result.imageView as ImageView
                        if (container.visibility == View.VISIBLE) {
                            BaseDecoderUtils.animateCollapse(container)
                            container.animate()
                                .alpha(0f)
                                .setDuration(200)
                                .withEndAction(DeferredUiAction(holder, 26))
                                .start()
                            expandArrow.animate()
                                .rotation(180f)
                                .setDuration(200)
                                .start()
                        } else {
                            BaseDecoderUtils.animateExpand(container)
                            expandArrow.animate()
                                .rotation(0f)
                                .setDuration(200)
                                .start()
                        }
                    } else {
                        val listener = adapter.onItemClick
                        listener?.invoke(course.courseId, null)
                    }
            }
            22 -> {
                val holder = target as MatchOption
                val handlers = first as OptionCallback
                val fallbackHandler = second as OptionCallback
                // handlers is called with the audio only when it is not blank. fallbackHandler is
                // always called with the id afterwards.
                if (!holder.audioUrl.isBlank())
                    handlers.invoke(holder.audioUrl)
                fallbackHandler.invoke(holder.id)
            }
            26 -> {
                val activity = target as CompleteActivity
                val objLearnedWords = first as HashMap<*, *>
                val listMeaning = second as ArrayList<*>
                // The map's values are copied into a list so Gson writes them as a JSON array
                // without the keys.
                val listWordLearnedMissed = ArrayList(objLearnedWords.values)
                // The meanings list goes to the learned file and the map values to the review
                // file; both files are written before the sheet opens.
                HeyJapanHelper.writeTextFile(activity, "nameFileJsonWordLearned.json", Gson().toJson(listMeaning))
                HeyJapanHelper.writeTextFile(activity, "nameFileJsonWordReview.json", Gson().toJson(listWordLearnedMissed))
                // The current theme id is passed to the bottom sheet as its THEME_ID argument.
                val themeId = AppPreferences.getInstance().getThemeId()
                val bundle = Bundle()
                bundle.putInt("THEME_ID", themeId)
                val dialog = BottomSheetTheory()
                dialog.setArguments(bundle)
                if (!dialog.isAdded)
                    dialog.show(activity.getSupportFragmentManager(), dialog.getTag())
            }
            else -> {
                // Every kind not listed above runs the same steps as kind 26, but with the
                // notebook activity as its host.
                val activity = target as MoreNotebookActivity
                val objLearnedWords = first as HashMap<*, *>
                val listMeaning = second as ArrayList<*>
                val listWordLearnedMissed = ArrayList(objLearnedWords.values)
                HeyJapanHelper.writeTextFile(activity, "nameFileJsonWordLearned.json", Gson().toJson(listMeaning))
                HeyJapanHelper.writeTextFile(activity, "nameFileJsonWordReview.json", Gson().toJson(listWordLearnedMissed))
                val themeId = AppPreferences.getInstance().getThemeId()
                val bundle = Bundle()
                bundle.putInt("THEME_ID", themeId)
                val dialog = BottomSheetTheory()
                dialog.setArguments(bundle)
                if (!dialog.isAdded)
                    dialog.show(activity.getSupportFragmentManager(), dialog.getTag())
            }
        }
    }

    /** Kind 1: the first of several tasks to finish completes the shared source. */
    override fun then(task: Task<Any?>): Any? {
        // Several tasks share this source, flag and cancellation source, so the first successful
        // or failed task decides the outcome.
        val t = target as TaskCompletionSource<Any?>
        val done = first as AtomicBoolean
        val cancellationTokenSource = second as CancellationTokenSource
        if (task.isSuccessful)
            // trySetResult returns false once the source is complete, so later results are ignored
            // rather than throwing.
            t.trySetResult(task.result)
        else if (task.exception != null)
            // A failure completes the source with the task's exception, unless a result or
            // exception was already set.
            t.trySetException(task.exception!!)
        else if (done.getAndSet(true))
            // A task that neither succeeded nor failed, such as a cancelled one, only flips the
            // flag the first time: getAndSet returns false then, so the first cancelled task does
            // nothing and the second one calls cancel.
            cancellationTokenSource.cancel()
        // Each call returns an already completed task holding null, whatever branch ran.
        return Tasks.forResult(null)
    }
}
