/*
 * Applies values observed by VideoSummaryActivity to its views, with the action code fixing which
 * value type is expected and how it is cast. Code 0 shows the water award count. Code 1 renders a
 * summary result: score, grade label, one bar row per metric and a one-time completion event. Code
 * 2 applies a visibility state and skips repeats, and any other code toggles the back callback.
 * The observer shares state through fields on the activity (sentenceCount, injected,
 * gamificationRowState), and a value of the wrong type for the code throws ClassCastException.
 */
package app.video.ui

import android.support.v4.media.session.rectangle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.gamification5.GamificationAwardUiState
import app.sale2.MathUtils
import app.util2.ColorCompat
import app.ui.widget.AwardType
import app.util6.sdpToPixels
import app.video.ScoreLevel
import app.video.VideoSummaryDetailVisibility
import app.video.VideoSummaryResult
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity
import pronunciation.PronunciationGrade

internal class VideoSummaryStateObserver(
    private val activity: VideoSummaryActivity,
    private val action: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val state = value as GamificationAwardUiState
                activity.binding.extraView.setAward(
                    type = AwardType.WATER,
                    count = state.water,
                )
            }
            1 -> {
                val result = value as VideoSummaryResult
                val score = result.overallScore
                with(activity) {
                    binding.run {
                        footer.setScore(score)
                        // The overall score is stored in sentenceCount, which
                        // VideoSummaryActionHandler later passes to the pronunciation list as its
                        // sentence count.
                        sentenceCount = score

                        // The retry flag is set before updateButtonState so the refreshed buttons
                        // already reflect it.
                        summaryViewModel.isRetryAllowed = true
                        summaryViewModel.updateButtonState()

                        // Grade label by score band
                        val level = if (score >= 80) {
                            // Lower bounds are inclusive: 80 gives EXCELLENT, 79 and 60 give GOOD,
                            // 59 or less gives NEEDS_PRACTICE.
                            ScoreLevel.EXCELLENT
                        } else if (score >= 60) {
                            ScoreLevel.GOOD
                        } else {
                            ScoreLevel.NEEDS_PRACTICE
                        }
                        label.setText(
                            when (level) {
                                ScoreLevel.EXCELLENT -> 2131954796
                                ScoreLevel.GOOD -> 2131954797
                                ScoreLevel.NEEDS_PRACTICE -> 2131954798
                            },
                        )

                        // Clearing first means a repeated result emission replaces the metric rows
                        // instead of appending a second set.
                        primaryButton.removeAllViews()
                        result.metrics.forEach { metric ->
                            val item = LayoutInflater.from(activity).inflate(2131559562, primaryButton, false)
                            // Each required child of the inflated row is looked up by id. A
                            // missing view throws NullPointerException naming the resource, so a
                            // layout change fails loudly here.
                            val name = BindingHelpers.findChildViewById(item, 2131366499) as TextView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + item.resources.getResourceName(2131366499),
                                )
                            val percent = BindingHelpers.findChildViewById(item, 2131366500) as TextView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + item.resources.getResourceName(2131366500),
                                )
                            val progress = BindingHelpers.findChildViewById(item, 2131367590)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + item.resources.getResourceName(2131367590),
                                )
                            val remaining = BindingHelpers.findChildViewById(item, 2131367591)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + item.resources.getResourceName(2131367591),
                                )
                            val root = item as LinearLayout

                            name.text = metric.name
                            // The label shows metric.score exactly as received, while the bar
                            // below uses the bounded fill value.
                            percent.text = ""+metric.score

                            // A 4 sdp corner radius, converted to pixels for this activity.
                            val radius = 4.sdpToPixels(activity)
                            (progress.parent as LinearLayout).run {
                                // Clipping to the rounded outline keeps the coloured bar inside
                                // the rounded corners of its track.
                                setClipToOutline(true)
                                background = rectangle(
                                    activity,
                                    strokeColor = ColorCompat.getThemeColor(2130970270, activity),
                                    cornerRadius = radius,
                                )
                            }

                            // The progress and remaining weights add up to 100, so the bar fills
                            // fill/100 of its track. For example, a score of 72 gives weights 72
                            // and 28.
                            val fill = MathUtils.clamp(metric.score, 0, 100)
                            progress.setBackgroundColor(
                                if (metric.grade == PronunciationGrade.BAD) {
                                    ColorCompat.getThemeColor(2130969294, activity)
                                } else {
                                    ColorCompat.getThemeColor(2130970721, activity)
                                },
                            )
                            // This cast depends on the bar's parent being a LinearLayout, as the
                            // earlier parent cast also requires. The weight is changed in place on
                            // the existing params.
                            progress.layoutParams.let { params ->
                                params as LinearLayout.LayoutParams
                                params.weight = fill.toFloat()
                            }
                            remaining.layoutParams.let { params ->
                                params as LinearLayout.LayoutParams
                                params.weight = (100 - fill).toFloat()
                            }

                            primaryButton.addView(root)
                        }

                        // Completion is reported only once per screen
                        if (!activity.injected) {
                            // The flag is set before logging, so a later result emission on the
                            // same activity skips the event. Metrics are read by position: 0 as
                            // pronunciation, 1 as intonation, 2 as speed, and a missing position
                            // is reported as 0.
                            activity.injected = true
                            // The sentence total comes from the result's sentence list, not from
                            // the overall score stored above.
                            val sentences = result.sentences.size
                            val analytics = videoAnalytics
                            analytics.tracker.logger.logEvent(
                                "video_practice_complete",
                                mapOf(
                                    "video_id" to videoId,
                                    "total_sentences" to sentences,
                                    "score" to score,
                                    "pronunciation_score" to (result.metrics.getOrNull(0)?.score ?: 0),
                                    "intonation_score" to (result.metrics.getOrNull(1)?.score ?: 0),
                                    "speed_score" to (result.metrics.getOrNull(2)?.score ?: 0),
                                    "user_tier" to analytics.userTier(),
                                ),
                            )
                        }
                    }
                }
            }
            2 -> {
                val visibility = value as VideoSummaryDetailVisibility
                with(activity) {
                    // Compared with ==, so an equal state does nothing. Because with is inline,
                    // this return exits invoke, which keeps the gate view from being logged twice
                    // for the same state.
                    if (visibility == gamificationRowState) {
                        return
                    }
                    // The new state is saved before the views change, so it becomes the baseline
                    // for the next comparison.
                    gamificationRowState = visibility
                    binding.run {
                        primaryButton.isVisible = visibility.metricsVisible
                        container.isVisible = visibility.dividerVisible
                        panel.isVisible = visibility.lockedVisible
                        secondaryButton.isVisible = visibility.pronButtonVisible
                    }
                    if (visibility.trackGate) {
                        // Logged only when the state has changed and that state asks for the gate
                        // to be tracked.
                        videoAnalytics.trackGateView(
                            gateType = "platinum_summary",
                            videoId = videoId,
                            extraParams = emptyMap(),
                        )
                    }
                }
            }
            else -> {
                // Every action code other than 0, 1 and 2 expects a Boolean, which turns the
                // activity's back callback on or off.
                val enabled = value as Boolean
                activity.backCallback.isEnabled = enabled
            }
        }
    }
}
