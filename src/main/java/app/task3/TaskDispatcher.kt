/*
 * Runs one of many unrelated deferred actions, picked by an integer code, against a single payload
 * object whose expected type depends on that code. Each branch first casts the payload to the type
 * it needs, so a payload of the wrong type ends in a ClassCastException. The actions include
 * hiding a banner, refreshing a dialog list, starting view animations, resume bookkeeping for two
 * main activities, writing recorded audio to a file, resuming a player and reading an upload queue
 * from preferences. Branches share no state with each other; whoever builds an instance must pair
 * each code with the matching payload type.
 */
package app.task3

import app.collector.ActionDispatcher
import app.dialog3.PaywallBottomSheet
import app.blackfriday3.IapUpgradeFragment
import app.dispatch11.CallbackDispatcher
import extensions.setGone
import androidx.appcompat.app.AlertDialog as AppDialog
import app.popup2.DelayedTask
import app.popup2.MelraTecDialog
import app.quiz.ui.MediaPlayerFragment
import app.support3.AppHelpers
import app.wordsearch.IntroAnimationListener
import app.wordsearch.RoundStartAnimationListener
import app.wordsearch.WordSearchStartView
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import auth2.AuthViewModel
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.AnimationEndListener
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback
import com.belmevex.heyjapan.activity.word_game.LeaderboardAnimationEndListener
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui.LanmelixErrorBannerView
import com.belmevex.heyjapan.fragment.theory.TheoryWordListFragment
import com.belmevex.heyjapan.utils.get_post_data.PreDownloader
import com.belmevex.heyjapan.utils.helper.AudioRecorder
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.belmevex.heyjapan.utils.instance.SurveyHelper
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.CallTimeoutTask
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.NetworkHelper
import com.belmevex.heyjapan.utils.video.ExoPlayerHelper
import com.belmevex.heyjapan.utils.video.UploadQueueWorker
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import com.belmevex.heyjapan.view.view_custom.user.AccountRankView
import com.google.gson.Gson
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService

/**
 * Payload and code are fixed at construction and read again on every run(), so running the same
 * instance twice repeats the same action against the same object.
 */
class TaskDispatcher(val payload: Any, val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val view = payload as LanmelixErrorBannerView
                // The pending dismissTask is removed before hiding, so it cannot run later against
                // a view that is already gone.
                view.removeCallbacks(view.dismissTask)
                view.setGone()
            }
            // Refreshes only when the dialog has an adapter; if adapter is null the branch does
            // nothing.
            1 -> (payload as DelayedTask).let {
                (it.target as MelraTecDialog).adapter?.notifyDataSetChanged()
            }
            // Does nothing when navigator is null; otherwise navigator must be an
            // AlphabetLessonActivity.
            2 -> (payload as MediaPlayerFragment).navigator?.let {
                (it as AlphabetLessonActivity).onNextClicked()
            }
            3 -> (payload as IapUpgradeFragment).let {
                it.binding?.let { binding ->
                    // The offer CTA (primaryButton), next to which OfferUiCollector shows the spinner image.
                    binding.primaryButton.let { b ->
                        val w = b.paint.measureText(b.text.toString())
                        // Worked example: a text width w of 100 px and a dimension s of 20 px give
                        // tx = (100 + 20) / 2 = 60.
                        val s = it.resources.getDimension(2131166567)
                        // Layout direction 1 is right-to-left in Android, so f is 1 only for RTL
                        // layouts.
                        val f = if (b.layoutDirection != 1) 0 else 1
                        val tx = (w + s) / 2.0f
                        // In left-to-right layouts the image moves left by tx, and in RTL layouts
                        // it moves right. With the example above that is -60 or +60 px.
                        binding.imageView.translationX = if (f == 0) -tx else tx
                    }
                }
            }
            // task 4 (library role: AndroidX ProcessLifecycleOwner pause/stop dispatch over its obfuscated fields; nothing in the app posts it) dropped.
            // task 5 (library role: WorkManager CoroutineWorker internal; nothing in the app posts it) dropped.
            6 -> (payload as PaywallBottomSheet).updateCountdown()
            7 -> (payload as WordSearchStartView).let {
                // The listener gets the view and the value 2 and is attached before the animation
                // starts, so it sees the animation's end.
                val anim = AnimationUtils.loadAnimation(it.context, 2130772009)
                anim.setAnimationListener(RoundStartAnimationListener(it, 2))
                it.binding.textView.startAnimation(anim)
            }
            // task 8 moved to app.wordsearch.WordSearchBoardTask.
            // task 9 (library role: DivKit ViewPagerFixedSizeLayout relayout; nothing in the app posts it) dropped.
            10 -> (payload as BaseActivity).let {
                // Skips onPrepare once the activity is finishing or destroyed, so a late run does
                // not touch a dead activity.
                if (!it.isFinishing() && !it.isDestroyed) {
                    it.onPrepare()
                }
            }
            11 -> (payload as AuthViewModel).let {
                // Any earlier load job is cancelled before initLogin starts again. When loadJob is
                // null, only initLogin runs.
                it.loadJob?.cancel(null)
                it.initLogin()
            }
            12 -> (payload as DelayedTask).let {
                val activity = it.target as MainActivity
                activity.updateOnlineTime()
                val queue = activity.previewQueue
                AppHelpers.postValueEvent(null, activity.moreViewModel.refreshEvent)
                AppHelpers.postValueEvent(null, activity.mainViewModel.achievementEvent)
                // The flag is cleared first, so the preview check below runs at most once each
                // time the flag is set.
                if (activity.checkPreviewOnResume) {
                    activity.checkPreviewOnResume = false
                    // The survey is queued only while one is active and only if it is not already
                    // in the queue, so repeated resumes do not add duplicates.
                    if (!queue.contains("preview_survey") && SurveyHelper.getActiveSurvey() != null) {
                        queue.add("preview_survey")
                    }
                    // "preview_expire_app_theme" is shown whenever the flag was set, whether or
                    // not a survey was queued.
                    activity.showPreview("preview_expire_app_theme")
                }
            }
            13 -> (payload as AnimationEndListener).let {
                it.activity.playMissionPopupAnimation()
            }
            // task 14 moved to app.ads.AppOpenAdTask.
            15 -> (payload as DelayedTask).let { delayedTask ->
                val activity = delayedTask.target as OldMainActivity
                activity.updateOnlineTime()

                AppHelpers.postValueEvent(null, activity.mainViewModel.achievementEvent)
                // Visibility 0 is View.VISIBLE. The overlay is hidden only when it is showing and
                // the selected tab is not the home tab.
                if ((activity.binding.navigationView as OldMainNavigationView).tabSelected != OldMainNavigationView.TAB_HOME && activity.binding.layoutTabOverlay.visibility == 0) {
                    activity.binding.layoutTabOverlay.visibility = View.GONE
                }
                // wasPaused is reset before the theme check. The check receives a
                // CallbackDispatcher built from the same DelayedTask with code 8.
                if (activity.wasPaused) {
                    activity.wasPaused = false
                    activity.checkAppThemeExpired(CallbackDispatcher(delayedTask, 8))
                }
            }
            16 -> (payload as LeaderboardAnimationEndListener).let {
                it.source.let { rankAnimListener ->
                    val animation = AnimationUtils.loadAnimation(rankAnimListener.activity.applicationContext, 2130771984)
                    // The container is made visible before the animation starts, so the animation
                    // plays on a shown view.
                    rankAnimListener.activity.binding.rankContainer.visibility = View.VISIBLE
                    rankAnimListener.activity.binding.rankContainer.startAnimation(animation)
                }
            }
            // task 17 moved to ...vocab_notebook.data.datasources.TimedRetryTask.
            18 -> (payload as TheoryWordListFragment).let {
                // With no activity, there is no context to load the layout animation. The list is
                // then only made visible, without animating, and firstView stays as it was.
                if (it.activity != null) {
                    // The card (firstView) and the word list (secondView), as the fragment binds them.
                    (it.binding.firstView as View).visibility = View.GONE
                    (it.binding.secondView as RecyclerView).visibility = View.VISIBLE
                    (it.binding.secondView as RecyclerView).layoutAnimation = AnimationUtils.loadLayoutAnimation(it.activity, 2130772017)
                    (it.binding.secondView as RecyclerView).scheduleLayoutAnimation()
                } else {
                    (it.binding.secondView as RecyclerView).visibility = View.VISIBLE
                }
            }
            19 -> (payload as PreDownloader).let {
                val co = it.callback
                // downloadFlag is set before execute(), so later runs skip the callback even if
                // execute() fails. Nothing runs while callback is null.
                if (co != null && !it.downloadFlag) {
                    it.downloadFlag = true
                    co.execute()
                }
            }
            20 -> (payload as AppDialog).dismiss()
            21 -> (payload as AudioRecorder).let {
                val bufferSize = it.bufferSize
                // A single buffer is allocated once and reused for every read, so each write
                // copies only the first read bytes.
                val buffer = ByteArray(bufferSize)
                try {
                    FileOutputStream(it.outputFile).use { fos ->
                        while (it.isRecording) {
                            it.recorder?.let { recorder ->
                                val read = recorder.read(buffer, 0, bufferSize)
                                if (read > 0) {
                                    fos.write(buffer, 0, read)
                                }
                            } ?: Toast.makeText(it.context, "AudioRecord is null while recording", Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: IOException) {
                    // An IOException from opening or writing the file ends recording output. It is
                    // only printed and does not reach the caller.
                    e.printStackTrace()
                }
            }
            22 -> (payload as ExecutorService).let {
                // The holder's shared instance is replaced first. The executor is then shut down
                // only if it is still running, so a second run does not call shutdown again.
                AppServiceHolder.instance = AppServiceHolder(0)
                if (!it.isShutdown) it.shutdown()
            }
            23 -> (payload as CallTimeoutTask).let {
                // Removes this timeout task from the main handler, so it no longer fires after the
                // call has finished.
                NetworkHelper.mainHandler.removeCallbacks(it)
            }
            // task 24 moved to com.belmevex.heyjapan.utils.video.FrameWorkerTask.
            25 -> (payload as ExoPlayerHelper).let {
                it.player?.let { player ->
                    Log.d("ExoPlayerHelper", "In delayed handler, isPlaying: ${player.isPlaying}, position: ${player.currentPosition}")
                    // play() is called only when the player is not already playing. With no player
                    // the branch does nothing.
                    if (!player.isPlaying) {
                        Log.d("ExoPlayerHelper", "Resuming playback after seek")
                        player.play()
                    }
                }
            }
            26 -> (payload as UploadQueueWorker).let {
                // The uploading flag keeps a second run from reading the queue while one is in
                // progress. The finally block resets it on every path.
                if (!it.uploading) {
                    it.uploading = true
                    try {
                        val items = it.loadQueue()
                        if (items.isEmpty()) {
                            Log.d("uploadRecordings", "Upload queue is empty")
                        } else {
                            Log.d("uploadRecordings", "Processing upload queue with ${items.size} items")
                            val byVideo = HashMap<String, Map<String, String>>()
                            val iterator = items.iterator()
                            // Queued entries cannot be grouped, so a non-empty queue ends in the catch below.
                            if (iterator.hasNext()) {
                                if (iterator.next() == null) {
                                    throw NullPointerException()
                                }
                                throw ClassCastException()
                            }
                            // Writes the loaded items back under "upload_queue" as JSON before any
                            // uploads start.
                            it.prefs.edit().putString("upload_queue", Gson().toJson(items)).apply()
                            for ((videoId, files) in byVideo) {
                                if (files.isEmpty()) continue
                                Log.d("uploadRecordings", "Uploading ${files.size} files for videoId: $videoId")
                                NetworkHelper.getInstance().uploadBatchAudio(files, videoId, TaggedDispatchCallback(it, items, videoId, files))
                            }
                        }
                    } catch (e: RuntimeException) {
                        // Any RuntimeException while reading or grouping the queue removes the
                        // stored "upload_queue" entry, so the next run starts from an empty queue.
                        Log.e("uploadRecordings", "Drop unreadable upload queue", e)
                        it.prefs.edit().remove("upload_queue").apply()
                    } finally {
                        it.uploading = false
                    }
                }
            }
            // task 27 moved to com.belmevex.heyjapan.utils.video.YouTubePlayerTask.
            28 -> (payload as ActionDispatcher).invoke()
            else -> (payload as AccountRankView).let {
                // Any code not matched above falls through to here, including negative codes, so
                // those payloads must be an AccountRankView. The buttons and extra view are hidden
                // and the progress bar is shown.
                it.binding.run {
                    buttonView.visibility = View.GONE
                    extraView.visibility = View.GONE
                    primaryTextButton.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                    secondaryTextButton.visibility = View.GONE
                }
            }
        }
    }
}
