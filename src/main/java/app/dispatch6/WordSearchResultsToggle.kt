package app.dispatch6

import android.media.MediaPlayer
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.conversation.ActivityAnimationListener
import app.helpers.StringHelpers
import com.belmevex.heyjapan.activity.word_search_game.WordSearchResultActivity
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchRoundResultObject
import com.belmevex.heyjapan.utils.helper.DrawableHelper
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.github.ybq.android.spinkit.SpinKitView
import java.io.IOException

/**
 * Moved from [CallbackDispatcher] (app.dispatch6): onToggled kind 2: WordSearchResultActivity's results. Its callers are not in the tree; an earlier round had
 * dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class WordSearchResultsToggle(
    val position: Int,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) {
    fun onToggled(state: Boolean) {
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
                            val afd = activity.getAssets().openFd("word_search/sound_result_word_search.mp3")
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
    }
}
