package app.dispatch6

import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.sort.SyncUseCase
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import app.ui.binding.ShimmerBinding
import app.lesson.pronunciation.PronunciationFeedbackPopup
import app.courses.LessonViewModel
import app.lesson.question.LessonCompleteFragment
import app.lesson.roadmap.ClickForwarder
import app.callbacks3.ActionCallback
import app.callbacks3.IdTextCallback
import app.callbacks3.TheoryWordListener
import app.callbacks3.ToggleListener
import app.callbacks3.ValueListener
import app.settings.ClickActionHandler
import app.support3.AppHelpers
import support.SyncContext
import app.callback2.MultiTaskHolder
import app.base.TheoryCompleteFragment
import app.conversation.ActivityAnimationListener
import app.helpers.StringHelpers
import app.collections.ListUtils
import app.blackfriday3.IapUpgradeFragment
import onboarding.DailyGoalTimeItem
import answer.ui.UnitAdapter
import app.ui.holders.FrameBindingHolder
import events.EventCenter
import app.auth.listeners.ClickAction
import transport.GuardedTask
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity
import com.belmevex.heyjapan.activity.theory.VocabPageHolder
import com.belmevex.heyjapan.activity.word_search_game.WordSearchResultActivity
import com.belmevex.heyjapan.adapter.conversation.AdapterPlayAndRecordConversation.MyViewHolder
import com.belmevex.heyjapan.adapter.conversation.PracticeConversationAdapter
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.model.lesson.UnitObject
import com.belmevex.heyjapan.model.word_search.WordSearchRoundResultObject
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.utils.helper.DrawableHelper
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.belmevex.heyjapan.view.view_custom.user.NotesEditorCallback
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.gson.Gson
import java.io.IOException

/**
 * One callback object shared by many call sites: [kind] selects the body that runs, while
 * [position], [first] and [second] carry the values captured for it.
 */
class CallbackDispatcher(
    val position: Int,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : ActionCallback, ValueListener, ToggleListener,
    OnApplyWindowInsetsListener, GuardedTask {

    /**
     * The secondary constructors only reorder arguments. Whatever the order, each kind's body
     * casts first and second to fixed types, so a mismatched kind fails with ClassCastException.
     */
    constructor(first: Any?, position: Int, second: Any?, kind: Int) : this(position, first, second, kind)

    constructor(first: Any?, second: Any?, position: Int, kind: Int) : this(position, first, second, kind)

    override fun execute() {
        if (kind == 7) {
            val holder = first as FrameBindingHolder
            val item = second as DailyGoalTimeItem
            holder.itemModel.invoke(item, position)
            return
        }
        if (kind == 6) {
            val callback = first as IdTextCallback?
            val text = second as String
            // A null callback means the change is dropped.
            if (callback != null) {
                callback.onIdChanged(position, text)
            }
            return
        }
        if (kind == 4) {
            val forwarder = first as ClickForwarder
            val lesson = second as LessonListJSONObject.Lesson
            val listener = forwarder.lessonClickListener
            if (listener != null) {
                // Position 0 reads the first set of flags, any other position the second.
                val open = if (position == 0) forwarder.firstOpen else forwarder.secondOpen
                if (open) {
                    listener.onLessonClick(
                        lesson.getIdCountLesson(),
                        lesson.getId(),
                        lesson.getKeyId(),
                        lesson.getLessonName(),
                        lesson.getCurrentUnit(),
                        if (position == 0) forwarder.firstState else forwarder.secondState,
                        lesson.getLinkData() ?: "",
                        lesson.getVersion(),
                        lesson.getTagFree(),
                        lesson.getType(),
                        lesson.getBackground()
                    )
                } else {
                    // A closed lesson still reports a click, but with placeholders (-1, empty
                    // strings, 0); state, free tag, type and background are still the real ones.
                    listener.onLessonClick(
                        -1,
                        "",
                        "",
                        "",
                        0,
                        if (position == 0) forwarder.firstState else forwarder.secondState,
                        "",
                        -1,
                        lesson.getTagFree(),
                        lesson.getType(),
                        lesson.getBackground()
                    )
                }
            }
            return
        }
        if (kind == 3) {
            val adapter = first as PracticeConversationAdapter
            val holder = second as MyViewHolder
            // The holder's media state is reset and redrawn before the adapter's callback gets
            // "play_media".
            holder.mediaState = 0
            holder.updateMediaView()
            adapter.itemCallback.onItemAction(position, "play_media")
            return
        }
        if (kind == 0) {
            val fragment = first as HomeLearningFragment
            val id = second as String
            val popup: PronunciationFeedbackPopup? = fragment.scrollHelper
            // The popup is dismissed before the answer screen opens, so it does not stay over the
            // fragment.
            if (popup != null) {
                popup.dismiss()
            }
            val intent = Intent(fragment.activity, AnswerQuestionActivity::class.java)
            intent.putExtra("ID", id)
            intent.putExtra("POS", position)
            fragment.startActivity(intent)
            return
        }
        // Any kind not handled above runs here, so an unknown kind is cast to a theory-word
        // listener.
        run {
            val listener = first as TheoryWordListener
            val word = second as TheoryWordLessonObject.Theorize.Word
            listener.onWordSelected(word, position, 1)
        }
    }

    override fun onValueReceived(value: String) {
        if (kind == 9) {
            val holder = first as VocabPageHolder
            val list = second as List<*>
            val activity = holder.activity
            // The keyboard is hidden before the loaded data is handed to the activity.
            HeyJapanHelper.hideKeyboard(activity)
            activity.onDataLoaded(position, value, list)
            return
        }
        if (kind == 10) {
            val callback = first as NotesEditorCallback
            val previous = second as String
            // An empty value, or one equal to the previous text, causes no update.
            if (!value.isEmpty() && value != previous) {
                callback.view.updateField(position, value)
            }
            return
        }
        if (kind == 16) {
            val viewModel = first as LessonViewModel
            val repo = second as UserRepository
            val local = AppPreferences.getInstance().getAchievementObject()
            if (viewModel.updateAchievementExpMax(local, position)) {
                // If the flag is off, the user-level JSON is empty, or the saved max EXP is
                // already at least as high, the local achievement JSON is sent as is. acJson
                // switches to the saved copy only when a user entry titled "achievement" is found;
                // otherwise the raised saved max is not sent.
                var acJson = Gson().toJson(local)
                // Carry a higher local max EXP into the synced achievement and its user-level entry.
                if (AppHelpers.isUserFlagSet()) {
                    val userJson = AppPreferences.getInstance().getUserLevelJson()
                    if (userJson.length > 0) {
                        val saved = AppPreferences.getInstance().getAchievement()
                        if (saved.getExpMax() < local.getExpMax()) {
                            saved.setExpMax(local.getExpMax())
                            val user = AppPreferences.getInstance().getUserLevel()
                            if (user != null && user.getUser() != null && !user.getUser().isEmpty()) {
                                // Only the first "achievement" entry is rewritten, and the user
                                // level is saved once, at that point.
                                for (item in user.getUser()) {
                                    if (item.getTitle() != null && item.getContent() != null && item.getTitle() == "achievement") {
                                        AppHelpers.setContentFromAchievement(saved, item).saveUserLevelJson(Gson().toJson(user))
                                        acJson = Gson().toJson(saved)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                repo.parseAchievement(acJson, ClickAction(5, local, viewModel))
            } else {
                // Only kind 16 posts the event below on both branches; kinds 1 and the default
                // post nothing after the update.
                viewModel.awardEvent.postValue(ListUtils.toList(viewModel.pendingBadgeIds))
            }
            AppHelpers.postIntEvent(2, EventCenter.getDefault())
            return
        }
        if (kind == 1) {
            val fragment = first as TheoryCompleteFragment
            val repo = second as UserRepository
            val local = AppPreferences.getInstance().getAchievementObject()
            if (fragment.updateExpMax(local, position)) {
                var acJson = Gson().toJson(local)
                if (AppHelpers.isUserFlagSet()) {
                    val userJson = AppPreferences.getInstance().getUserLevelJson()
                    if (userJson.length != 0) {
                        val saved = AppPreferences.getInstance().getAchievement()
                        if (saved.getExpMax() < local.getExpMax()) {
                            saved.setExpMax(local.getExpMax())
                            val user = AppPreferences.getInstance().getUserLevel()
                            if (user != null && user.getUser() != null && !user.getUser().isEmpty()) {
                                for (item in user.getUser()) {
                                    if (item.getTitle() != null && item.getContent() != null && item.getTitle() == "achievement") {
                                        AppHelpers.setContentFromAchievement(saved, item).saveUserLevelJson(Gson().toJson(user))
                                        acJson = Gson().toJson(saved)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                repo.parseAchievement(acJson, ClickActionHandler(17, local, fragment))
            } else {
                fragment.showNextAward()
            }
            return
        }
        // Any kind other than 9, 10, 16 and 1 is treated as a lesson-complete result.
        run {
            val fragment = first as LessonCompleteFragment
            val repo = second as UserRepository
            val local = AppPreferences.getInstance().getAchievementObject()
            if (fragment.applyLessonResult(local, position)) {
                var acJson = Gson().toJson(local)
                if (AppHelpers.isUserFlagSet()) {
                    val userJson = AppPreferences.getInstance().getUserLevelJson()
                    if (userJson.length != 0) {
                        val saved = AppPreferences.getInstance().getAchievement()
                        if (saved.getExpMax() < local.getExpMax()) {
                            saved.setExpMax(local.getExpMax())
                            val user = AppPreferences.getInstance().getUserLevel()
                            if (user != null && user.getUser() != null && !user.getUser().isEmpty()) {
                                for (item in user.getUser()) {
                                    if (item.getTitle() != null && item.getContent() != null && item.getTitle() == "achievement") {
                                        AppHelpers.setContentFromAchievement(saved, item).saveUserLevelJson(Gson().toJson(user))
                                        acJson = Gson().toJson(saved)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                repo.parseAchievement(acJson, ClickAction(8, local, fragment))
            } else {
                fragment.showNextDialog()
            }
        }
    }

    override fun onToggled(state: Boolean) {
        if (kind == 2) {
            val activity = first as WordSearchResultActivity
            val resultList = second as List<WordSearchRoundResultObject>
            (activity.binding.progressView as SpinKitView).setVisibility(8)
            if (state) {
                var score = 0
                var duration = 0
                for (result in resultList) {
                    score += result.getScore()
                    duration += result.getDuration()
                    val answerMap = result.getAnswer()
                    if (answerMap != null && !answerMap.isEmpty()) {
                        // One found word per line for this round.
                        val joined = StringBuilder()
                        for (words in answerMap.entries) {
                            val word = words.key as String
                            if (!joined.toString().isEmpty()) {
                                joined.append("\n")
                            }
                            joined.append(word)
                        }
                        val round = result.getRound()
                        if (round == 1) {
                            // A round title and word list are shown only when the round has at
                            // least one found word.
                            if (!joined.toString().isEmpty()) {
                                (activity.binding.roundOneTitle as TextView).setVisibility(0)
                                (activity.binding.roundOneTitle as TextView).setText(String.format(activity.getString(2131954023), 1))
                                (activity.binding.roundOneWords as TextView).setVisibility(0)
                                (activity.binding.roundOneWords as TextView).setText(joined)
                            }
                        } else if (round == 2) {
                            if (!joined.toString().isEmpty()) {
                                (activity.binding.roundTwoTitle as TextView).setVisibility(0)
                                (activity.binding.roundTwoTitle as TextView).setText(String.format(activity.getString(2131954023), 2))
                                (activity.binding.roundTwoWords as TextView).setVisibility(0)
                                (activity.binding.roundTwoWords as TextView).setText(joined)
                            }
                        } else {
                            // Rounds other than 1, 2 and 3 show no word list, but their score and
                            // duration are still counted above.
                            if (round == 3 && !joined.toString().isEmpty()) {
                                (activity.binding.roundThreeTitle as TextView).setVisibility(0)
                                (activity.binding.roundThreeTitle as TextView).setText(String.format(activity.getString(2131954023), 3))
                                (activity.binding.roundThreeWords as TextView).setVisibility(0)
                                (activity.binding.roundThreeWords as TextView).setText(joined)
                            }
                        }
                    }
                }
                (activity.binding.scoreText as TextView).setText(score.toString())
                // duration is split into minutes and seconds. Example: 125 gives m = 2 and s = 5;
                // parts of 9 or less go through concatIntString with "0".
                val m = duration / 60
                val s = duration % 60
                (activity.binding.timeText as TextView).setText((if (m > 9) m.toString() else StringHelpers.concatIntString(m, "0")) + ":" + (if (s > 9) s.toString() else StringHelpers.concatIntString(s, "0")))
                // A sound that fails to load is skipped; the result animation still runs.
                run playback@{
                    // The player is created once and reused. A later call stops it if it is
                    // playing and seeks to 0, so the sound restarts from the beginning.
                    if (activity.mediaPlayer == null) {
                        activity.mediaPlayer = MediaPlayer()
                        try {
                            val afd = activity.assets.openFd("word_search/sound_result_word_search.mp3")
                            activity.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength())
                            afd.close()
                            activity.mediaPlayer.prepare()
                            activity.mediaPlayer.setVolume(0.5f, 0.5f)
                            activity.mediaPlayer.setLooping(false)
                        } catch (ignored: IOException) {
                            // Clearing the player means the next call tries to load the sound
                            // again instead of reusing a half-set-up player.
                            activity.mediaPlayer = null
                            return@playback
                        } catch (ignored: IllegalStateException) {
                            activity.mediaPlayer = null
                            return@playback
                        }
                    } else {
                        if (activity.mediaPlayer.isPlaying()) {
                            activity.mediaPlayer.pause()
                        }
                        activity.mediaPlayer.seekTo(0)
                    }
                    activity.mediaPlayer.start()
                }
                // Grows the result layout from zero to full size about its own centre over 300 ms.
                val scale = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f)
                scale.setDuration(300L)
                scale.setAnimationListener(ActivityAnimationListener(activity, 2))
                (activity.binding.resultLayout as ConstraintLayout).startAnimation(scale)
                // Progress is updated only when the results loaded.
                DrawableHelper.updateProgress(position, activity.gameLevel)
            } else {
                // The error text depends on whether a connection is available.
                val error = activity.getString(if (RetrofitRouter.getInstance().checkConnection(activity)) 2131953128 else 2131953432)
                (activity.binding.errorLayout as LinearLayout).setVisibility(0)
                activity.binding.errorText.setText(error)
            }
            return
        }
        // Toggle the previously selected unit, then select this one, or clear the selection if it was already selected.
        run {
            val adapter = first as UnitAdapter
            val data = second as UnitObject
            val items = adapter.items
            // Same-row example: with 5 selected, tapping 5 flips it here, line 382 then overwrites
            // that flip, and the selection becomes -1. With 2 selected, tapping 5 flips 2, sets 5
            // to !state and selects 5.
            if (adapter.selectedPosition != -1) {
                (items.get(adapter.selectedPosition) as UnitObject).setExtend(!(items.get(adapter.selectedPosition) as UnitObject).isExtend())
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            data.setExtend(!state)
            adapter.selectedPosition = if (adapter.selectedPosition != position) position else -1
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * kind is not checked here; any instance used as a guarded task runs the upload. position 0
     * schedules with 1.
     */
    override fun runGuarded(): Any? {
        val useCase = first as SyncUseCase
        val context = second as SyncContext
        (useCase.scheduler as MultiTaskHolder).scheduleUpload(context, position + 1, false)
        return null
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // kind is not checked here either.
        val container = first as LinearLayout
        val fragment = second as IapUpgradeFragment
        val bars = windowInsets.getInsets(1)
        val ime = windowInsets.getInsets(2)
        val statusBars = bars.top
        val chinType = Math.max(statusBars, ime.bottom)
        // position is a floor for the padding. Example: position 24, top inset 63, bottom inset 0
        // gives 63 at top and bottom; all zero insets give 24.
        val top = Math.max(position, chinType)
        container.setPadding(container.getPaddingLeft(), top, container.getPaddingRight(), top)
        val chin = fragment.binding!!.constraintRoot as ShimmerBinding
        val lp = chin.rootView.getLayoutParams()
        // Without layout params the margin cannot be set, so this fails with the same message an
        // unchecked cast would give.
        if (lp == null) {
            throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
        }
        (lp as ViewGroup.MarginLayoutParams).topMargin = statusBars
        chin.rootView.setLayoutParams(lp)
        // The insets are returned unchanged, so they still reach the other views.
        return windowInsets
    }
}
