/*
 * Holds small suspend helpers, most of which forward a single call to a view model's repository,
 * gateway or coroutine. Two hold real logic. The talk-bubble pulse loops forever, sweeping a shine
 * image across the bubble on a fixed interval and keeping the running animator on the cue so the
 * next round can cancel it. The reminder check fetches notebook settings for the current language
 * and timezone and reads the review-reminder flag from them.
 */
package alphabet.challenge

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.ai.GuardedViewModel
import app.blackfriday3.EventBlackFridayTalkFragment
import app.coroutine.state.ApiResult
import app.events3.PracticeViewModel
import app.lesson.download2.PromoViewModel
import app.vocab.notebook.NotebookCoroutine
import app.vocab.notebook2.ReminderManager
import app.belmeria.BelmeRiaSettingsDto
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.helpers.AppUtils.unwrapResult
import vocab.notebook.ui.AnimatorCallback
import belmeria.TopicListViewModel
import belmeria.BelmeRiaAddWordViewModel
import app.vocab.notebook2.loadIfAvailable
import belmeria.BelmeRiaUnitsViewModel

// refreshFromApi moved to alphabet/challenge/UncalledViewModelFetches.kt (nothing calls it).

suspend fun fetchSubscriptionSources(vm: GuardedViewModel) = vm.repository.fetchWithDefaults(1, 20);

suspend fun loadIfAvailableState(vm: BelmeRiaAddWordViewModel) = vm.repository.loadIfAvailable(vm.courseId);

// fetchReadyState moved to alphabet/challenge/UncalledViewModelFetches.kt (nothing calls it).

// fetchSortedEntries moved to alphabet/challenge/UncalledViewModelFetches.kt (nothing calls it).

// loadRemoteSnapshot moved to alphabet/challenge/UncalledViewModelFetches.kt (nothing calls it).

// fetchPendingEntries moved to alphabet/challenge/UncalledViewModelFetches.kt (nothing calls it).

// fetchUnitsFor moved to alphabet/challenge/UncalledViewModelFetches.kt (nothing calls it).

suspend fun findPrimary(vm: PracticeViewModel) = vm.gateway.findPrimaryItem();

// Sweeps the shine view across the talk bubble, repeating after every interval of the motion spec.
suspend fun pulseTalkBubble(fragment: EventBlackFridayTalkFragment): Nothing {
    // The first sweep waits one full interval, so the shine never plays immediately on start.
    delay(fragment.motion.ctaShineEveryMs)
    while (true) {
        val cue = fragment.talkBubbleAnimation
        // With no cue this round is skipped, but the loop keeps going and checks again after the
        // next interval.
        if (cue != null) {
            val shineMs = fragment.motion.ctaShineMs
            val bubble = cue.clipView
            val shine = cue.imageView
            // A zero duration or a bubble that is not laid out yet, with width 0, skips the sweep
            // because there is no distance to animate.
            if (shineMs > 0L && bubble.width != 0) {
                // For a 200px bubble and a 40px shine, the sweep runs from -40 to 240 left to
                // right, and from 40 to -240 under RTL. The shine starts fully outside one edge
                // and ends fully outside the other.
                val dir = if (bubble.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
                val from = -shine.width.toFloat() * dir
                val to = (bubble.width + shine.width).toFloat() * dir
                // Cancelling the previous set keeps two sweeps from driving the same view at once.
                cue.animatorSet?.cancel()
                shine.visibility = View.VISIBLE
                val shineAnim = ObjectAnimator.ofFloat(shine, View.TRANSLATION_X, from, to)
                shineAnim.duration = shineMs
                shineAnim.interpolator = AccelerateDecelerateInterpolator()
                val anims = arrayListOf<Animator>(shineAnim)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(anims)
                animatorSet.addListener(AnimatorCallback(cue, 12))
                animatorSet.start()
                // Storing the set lets the next round, or other holders of the cue, cancel this
                // sweep.
                cue.animatorSet = animatorSet
            }
        }
        // The loop has no exit, hence the Nothing return type, so only cancelling the calling
        // coroutine stops it.
        delay(fragment.motion.ctaShineEveryMs)
    }
}

// refreshSaleState moved to alphabet/challenge/UncalledViewModelFetches.kt (nothing calls it).

// cleanUpNotebook moved to alphabet/challenge/UncalledViewModelFetches.kt (nothing calls it).

suspend fun runNotebookCoroutine(coroutine: NotebookCoroutine) = coroutine();

/**
 * Sends the language and timezone from the manager's providers as query parameters to the notebook
 * settings endpoint.
 */
suspend fun checkReminderEnabled(manager: ReminderManager): Boolean {
    val wrapper = manager.memoRemote;
    val language = manager.flagProvider();
    val timezone = manager.settingsProvider();
    val client = wrapper.client;
    val response = client.get("v2/notebook/settings", mapOf("language" to language, "timezone" to timezone), null, BelmeRiaSettingsDto::class.java) as ApiResult<*>;
    // The response is unwrapped through the manager's error handler. A result that is not a
    // settings DTO fails the cast and throws.
    val settings = unwrapResult(response, manager.errorHandler) as BelmeRiaSettingsDto;
    // A missing flag in the settings counts as enabled.
    return settings.reviewReminderEnabled ?: true
}

suspend fun runCallback(block: suspend () -> Unit) { block() }
