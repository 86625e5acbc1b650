package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.ai.AiHub
import app.ai.AiSituationState
import app.ai.ExpiryHomeFlow
import app.ai.GuardedViewModel
import app.ai.LanmelixChat
import app.ai.Paywall
import app.ai.PracticedVideo
import app.ai.SentenceDetail
import app.ai.TouchpointViewModel
import app.ai.VideoPronList
import app.ai.VideoScreen
import app.blackfriday.PlanTier
import app.command.CardType
import app.command.RcSecondaryOption
import app.command.SetFakeExpiry
import app.platinum.pron.PlatinumPronListArgs
import app.platinum.pron.PlatinumPronSourceType
import app.platinum.pron.PlatinumPronVideoSource
import app.platinum.pron.PlatinumSentenceDetailArgs
import app.ultimate.dialogue.DravoVexResultFragment
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.LanmelixAiChatActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointPronListActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import com.bumptech.glide.UiHelpers2

// How the debug launcher (PlatinumTouchpointDebugLauncherActivity.onScreenClick) opens each target: it
// fakes the tier (and the test-mode values the target names) first, then opens the screen.

/** The launcher's test-mode view model (the activity's own instance). */
private fun PlatinumTouchpointDebugLauncherActivity.touchpoints(): TouchpointViewModel =
    ViewModelProvider(this)[TouchpointViewModel::class.java]

/** A watched video the user spoke in, or null after telling the tester that none fits. */
private suspend fun PlatinumTouchpointDebugLauncherActivity.pickPracticedVideo(singleSentence: Boolean): PracticedVideo? {
    val pick = ViewModelProvider(this)[GuardedViewModel::class.java].findPracticedVideo(singleSentence)
    if (pick == null) {
        showToast("Tài khoản chưa luyện video phù hợp (cần video đã nói ≥ 2 câu, hoặc đúng 1 câu cho 07-single)")
    }
    return pick
}

/** Screens 01-02: the upgrade sheet on the [Paywall.requested] plan, as a [Paywall.fakeTier] user sees it. */
internal suspend fun Paywall.open(activity: PlatinumTouchpointDebugLauncherActivity) {
    activity.touchpoints().updateSessionConfig(fakeTier, false)
    UiHelpers2.showIapUpgradeSheet(
        activity.supportFragmentManager,
        requested,
        analyticsSource = "ptc_debug",
        debugInitialTab = debugTab,
    )
}

/** Screen 03: the AI hub as a [AiHub.fakeTier] user sees it. */
internal suspend fun AiHub.open(activity: PlatinumTouchpointDebugLauncherActivity, slug: String) {
    activity.touchpoints().updateSessionConfig(fakeTier, false)
    activity.showFragment(AiHubDebugHostFragment(), slug)
}

/**
 * Screen 04: the AI situation's result page with these answers; the totals (6 words, 6 patterns),
 * the EXP (120) and the water (50) are fixed.
 */
internal suspend fun AiSituationState.open(activity: PlatinumTouchpointDebugLauncherActivity, slug: String) {
    activity.touchpoints().updateSessionConfig(tier, clearRecords)
    val fragment = DravoVexResultFragment()
    fragment.arguments = bundleOf(
        "arg_ptc_debug_results" to intArrayOf(vocabCorrect, 6, patternCorrect, 6, dialoguePercent, 120, 50),
    )
    activity.showFragment(fragment, slug)
}

/** Screen 05: the Lanmelix chat as a [LanmelixChat.fakeTier] user sees it, its records cleared first when asked. */
internal suspend fun LanmelixChat.open(activity: PlatinumTouchpointDebugLauncherActivity) {
    activity.touchpoints().updateSessionConfig(fakeTier, clearRecords)
    activity.startActivity(Intent(activity, LanmelixAiChatActivity::class.java))
}

/** Screen 06: a practiced video's summary, with the remote hide_for faked as [VideoScreen.hideFor] (null: the real one). */
internal suspend fun VideoScreen.open(activity: PlatinumTouchpointDebugLauncherActivity) {
    activity.touchpoints().eventChannel.handleTestMode(RcSecondaryOption(hideFor))
    val pick = activity.pickPracticedVideo(false) ?: return
    activity.startActivity(
        Intent(activity, VideoSummaryActivity::class.java)
            .putExtra("extra_video_id", pick.videoId)
            .putExtra("extra_sentence_scores", pick.sentenceScores)
            // A debug visit records no activity, so the screen can be opened again and again.
            .putExtra("extra_debug_skip_activity", true),
    )
}

/** Screen 07: the pronunciation list of a practiced video (one with a single spoken sentence when asked). */
internal suspend fun VideoPronList.open(activity: PlatinumTouchpointDebugLauncherActivity) {
    activity.touchpoints().updateSessionConfig(fakeTier, false)
    val pick = activity.pickPracticedVideo(singleSentence) ?: return
    val scores = pick.sentenceScores
    activity.startActivity(
        Intent(activity, PlatinumTouchpointPronListActivity::class.java).putExtra(
            "extra_platinum_pron_list_args",
            PlatinumPronListArgs(
                PlatinumPronVideoSource(pick.videoId, scores),
                scores.average().toInt(),
                CardType.VIDEO_SUMMARY,
                PlatinumPronSourceType.VIDEO,
            ),
        ),
    )
}

/** Screen 08: the detail of a practiced video's first sentence on [SentenceDetail.tab], as a Premium user sees it. */
internal suspend fun SentenceDetail.open(activity: PlatinumTouchpointDebugLauncherActivity) {
    activity.touchpoints().updateSessionConfig(PlanTier.PREMIUM, false)
    val pick = activity.pickPracticedVideo(false) ?: return
    val first = pick.sentences.minBy { it.sentenceIndex }
    activity.startActivity(
        Intent(activity, PlatinumTouchpointSentenceDetailActivity::class.java)
            .putExtra(
                "extra_platinum_sentence_detail_args",
                PlatinumSentenceDetailArgs(
                    PlatinumPronVideoSource(pick.videoId, pick.sentenceScores),
                    first.sentenceIndex,
                    1,
                    first.score,
                    first.jpSegments.joinToString("") { it.text },
                ),
            )
            .putExtra("ptc_p3_detail_tab", tab.name),
    )
}

/**
 * Screens 09-10 on the real home path: a [ExpiryHomeFlow.fakeTier] user whose 12-month plan ends
 * [ExpiryHomeFlow.offsetDays] days from today, then the main screen.
 */
internal suspend fun ExpiryHomeFlow.open(activity: PlatinumTouchpointDebugLauncherActivity) {
    val viewModel = activity.touchpoints()
    viewModel.updateSessionConfig(fakeTier, false)
    viewModel.eventChannel.handleTestMode(SetFakeExpiry(offsetDays, 12, false))
    activity.startActivity(
        Intent(activity, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
    )
}
