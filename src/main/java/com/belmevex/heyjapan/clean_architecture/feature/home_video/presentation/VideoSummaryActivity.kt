/*
 * Shows the summary screen after a video session. On creation it hides the detail panel and
 * secondary button until their view models report data, and routes the icon, extra and action
 * buttons and the back press to finishWithResult. Unless the debug extra skips it, it estimates
 * experience from the client sentence scores, shows the estimate in the award row, records a
 * learning activity for the video, and awards the experience at most once per view model. The
 * detail screen opens through resultLauncher, whose return reloads the progress footer. The
 * overridden finish gives every exit the same slide transition.
 */
package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import app.billing.plan.ClickHandler
import app.callback.ExperienceUpdater
import app.celebration.GamificationQueueFlusher
import app.coroutine.continuation.ScoreViewModel
import app.drawing.ShadowDrawable
import app.gamification3.ActivityType
import app.gamification3.LearningActivity
import app.gamification5.ActivityRecordViewModel
import app.platinum.pron.PlatinumPronFooterViewModel
import app.ui.binding.MultiLayoutBinding2
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationAwardRowView
import app.ui.widget.AwardType
import app.video.VideoSummaryDetailVisibility
import app.video.ui.BackAction
import app.video.ui.VideoAnalytics
import app.video.ui.VideoExpResult
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import theme.ThemeAttrs
import tls.CompatUtils

@AndroidEntryPoint(BaseActivity::class)
class VideoSummaryActivity : Hilt_VideoSummaryActivity() {

  companion object {
    const val UNUSED_CONSTANT_ZERO = 0
  }

  @Inject
  lateinit var videoAnalytics: VideoAnalytics

  @Inject
  lateinit var experienceAwarder: ExperienceUpdater

  @Inject
  lateinit var getGamificationConfig: GamificationQueueFlusher

  lateinit var binding: MultiLayoutBinding2
  var backAction: BackAction? = null
  var sentenceCount = 0
  var gamificationRowState: VideoSummaryDetailVisibility? = null
  private var isActivityRecorded = false

  /**
   * Activity-scoped view model, so its isScoring flag survives configuration changes and guards
   * the experience award across recreations.
   */
  val summaryViewModel: ScoreViewModel by viewModels()

  private val progressViewModel: PlatinumPronFooterViewModel by viewModels()

  private val videoViewModel: ActivityRecordViewModel by viewModels()

  /**
   * An empty string, not null, when the intent has no video id; both the detail intent and the
   * activity key use it as is.
   */
  val videoId: String by lazy { intent.getStringExtra("extra_video_id").orEmpty() }

  /**
   * Registration happens in a property initializer, i.e. at construction and so before the
   * activity starts, as the result API requires.
   */
  val gamificationLauncher = registerForActivityResult(StartActivityForResult()) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      finishWithResult()
    }
  }

  val resultLauncher = registerForActivityResult(StartActivityForResult()) {
    progressViewModel.reload()
  }

  override fun setupViews() {
    // onCreate reads binding right after super.onCreate, so this must have run by then or the
    // lateinit access throws.
    binding = MultiLayoutBinding2.inflateLinear(layoutInflater, null)
    setContentView(binding.getRoot())
  }

  val box = ClickHandler(26, false)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // backCallback is a property initialized at construction, so it exists here even though it is
    // declared below; tying it to this lifecycle removes it on destroy.
    onBackPressedDispatcher.addCallback(this, backCallback)
    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change)

    CompatUtils.applyNavigationBarColor(this, ThemeAttrs.resolveThemeAttrData(R.attr.textColorWhite, this))

    binding.container.visibility = View.GONE
    binding.panel.visibility = View.GONE
    binding.secondaryButton.visibility = View.GONE
    (binding.icon as View).background = ShadowDrawable(
      ThemeAttrs.resolveThemeAttrData(R.attr.inputResultYesNo, this),
      ThemeAttrs.resolveThemeAttrData(R.attr.dashMedium, this),
      ThemeAttrs.resolveThemeAttrData(R.attr.textColorWhite, this),
      resources.getDimension(R.dimen.space_8dp),
      resources.getDimension(R.dimen.space_6dp)
    )
    // The secondary button shows whenever the footer state is non-null and hides again when it
    // becomes null.
    progressViewModel.state.observe(this) { state ->
      binding.secondaryButton.visibility = if (state != null) View.VISIBLE else View.GONE
    }
    // onResume also reloads, so the footer refreshes after every return to this screen.
    progressViewModel.reload()

    (binding.icon as LinearButton).setOnClick {
      finishWithResult()
    }

    (binding.subtitle as TextButton).setOnClick {
      finish()
    }

    binding.panel.setOnClickListener {
      resultLauncher.launch(
        Intent(this, VideoSummaryDetailActivity::class.java).putExtra("extra_video_id", videoId)
      )
    }

    (binding.extraView as TextButton).setOnClick {
      finishWithResult()
    }

    (binding.actionButton as TextButton).setOnClick {
      finishWithResult()
    }

    // With an empty score list the panel stays hidden, so the detail screen can only be opened
    // when at least one sentence was scored.
    summaryViewModel.scoreFlow.observe(this) { scores ->
      sentenceCount = scores.size
      binding.panel.visibility = if (sentenceCount > 0) View.VISIBLE else View.GONE
    }

    videoViewModel.observeEvents(this, box) { reward ->
      // The celebrations wait in box for the back press (VideoSummaryBackCallback); they are no
      // detail visibility, so gamificationRowState stays VideoSummaryStateObserver's.
    }

    videoViewModel.statusState.observe(this) { status ->
      isActivityRecorded = status != null
    }

    // Example: client scores [80, 65, 70, 90] give correct 3, total 4 and accuracy 300 / 4 = 75;
    // exp is 3 × expPerCorrect, plus expSpeakingBonus if 75 reaches the threshold.
    if (intent.getBooleanExtra("extra_debug_skip_activity", false).not()) {
      val activityType = ActivityType.VIDEO
      val config = getGamificationConfig()
      val rawScores = intent.getIntArrayExtra("extra_client_sentence_scores")
        ?: IntArray(0)
      val total = rawScores.size
      // A sentence counts as correct from a score of 70.
      val correct = rawScores.count { it >= 70 }
      // Integer division truncates, so 2 of 3 correct gives 66; no scores gives 0 instead of
      // dividing by zero.
      val accuracy = if (total == 0) 0 else (correct * 100) / total
      val correctExp = correct * config.expPerCorrect
      // The total > 0 check keeps a threshold of 0 from granting the bonus when no sentence was
      // scored.
      val bonusExp = if (total > 0 && accuracy >= config.expBonusThresholdPct)
        config.expSpeakingBonus else 0
      val estimate = VideoExpResult(
        correct,
        total,
        accuracy, // speaking percent
        correctExp + bonusExp
      )
      (binding.content as GamificationAwardRowView).setAward(AwardType.EXP, estimate.exp)
      videoViewModel.recordActivity("video:$videoId") {
        LearningActivity(activityType, it, lessonKeyId = videoId, correct = estimate.correct, total = estimate.total, speakingPct = estimate.speakingPct)
      }
      // Zero-exp estimates award nothing, and the flag is set before the award so a repeated
      // onCreate with the same view model cannot award twice.
      if (estimate.exp > 0 && summaryViewModel.isScoring.not()) {
        summaryViewModel.isScoring = true
        experienceAwarder.addExperience(estimate.exp)
      }
    }

    // The server request uses a different extra than the local estimate and receives null when
    // that extra is absent.
    summaryViewModel.requestScore(
      videoId,
      intent.getIntArrayExtra("extra_sentence_scores")
    )
  }

  val backCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      finishWithResult()
    }
  }

  // Only the second back action reports a result (2001) to the caller.
  fun finishWithResult() {
    // A null backAction falls back to BackAction.BACK; any branch without a code finishes with the
    // default cancelled result.
    val resultCode = when ((backAction ?: BackAction.BACK).ordinal) {
      0 -> null
      1 -> 2001
      2 -> null
      else -> throw NoWhenBranchMatchedException()
    }
    if (resultCode != null) {
      setResult(resultCode)
    }
    finish()
  }

  /**
   * finishWithResult and the subtitle button both end here, so the closing transition is the same
   * on every path.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change)
  }

  override fun onResume() {
    super.onResume()
    CompatUtils.applyNavigationIconsForTheme(window)
    progressViewModel.reload()
  }

}
