package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.command.CardType
import app.platinum.pron.PlatinumSentenceDetailArgs
import billing.FrameTier
import com.bumptech.glide.UiHelpers2
import kotlin.reflect.KClass

/**
 * Opens the Platinum upgrade sheet from the pronunciation list: a locked row's tap ([fromRow]) names
 * the row ([id], [text]); the unlock button names none. The analytics source is the list's
 * touchpoint either way.
 */
fun navigateToPlatinumPaywall(
    activity: FragmentActivity,
    id: Int? = null,
    text: String? = null,
    fromRow: Boolean = false,
) {
    val manager = activity.supportFragmentManager
    if (manager.isStateSaved) return
    UiHelpers2.showUpgradeSheet(manager, FrameTier.PLATINUM, CardType.P8_LIST.source)
}

/** The screen a sentence of the Platinum pronunciation list opens on: its detail. */
fun getPronActivity(): KClass<PlatinumTouchpointSentenceDetailActivity> = PlatinumTouchpointSentenceDetailActivity::class

/** The Java class of a screen, as the list records it with the selection. */
fun KClass<*>.toClass(): Class<*> = java

/**
 * Opens [screen] on the list's sentence [text]: the detail arguments carry the list's source and
 * the row's key, place and score. A text no row holds opens nothing.
 */
fun PlatinumTouchpointPronListActivity.goTo(screen: KClass<PlatinumTouchpointSentenceDetailActivity>, text: String) {
    val row = viewModel.items.firstOrNull { it.text == text } ?: return
    startActivity(
        Intent(this, screen.java).putExtra(
            "extra_platinum_sentence_detail_args",
            PlatinumSentenceDetailArgs(viewModel.args.source, row.sentenceKey, row.order, row.score, row.text),
        ),
    )
}

/** The Platinum upgrade sheet opened from one of the sentence detail's touchpoints, under [source]. */
private fun openTouchpoint(activity: FragmentActivity, source: String) {
    val manager = activity.supportFragmentManager
    if (manager.isStateSaved) return
    UiHelpers2.showUpgradeSheet(manager, FrameTier.PLATINUM, source)
}

/** The sentence's furigana, a Platinum touchpoint of the detail screen. */
fun goToFuriganaSentenceTouchpoint(activity: FragmentActivity, sentence: String) =
    openTouchpoint(activity, "platinum_sentence_furigana")

/** Recording the sentence again (its phonetic form [ipa] beside it), a Platinum touchpoint of the detail screen. */
fun goToRecordTouchpoint(activity: FragmentActivity, sentence: String, ipa: String) =
    openTouchpoint(activity, "platinum_sentence_record")

/** A word's furigana, a Platinum touchpoint of the detail screen. */
fun goToFuriganaWordTouchpoint(activity: FragmentActivity, word: String) =
    openTouchpoint(activity, "platinum_word_furigana")
