package app.blackfriday

import app.blackfriday.BlackFridayTalkCue as TalkCue

import app.blackfriday.TalkStep as TalkStep

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Sound cue catalog for the Black Friday game. Cue lists are returned sorted ascending by time;
 * cues at equal delays keep their list order.
 */
internal object RewardCatalog {
    /** Cue delays (ms) of the step-1 bubble pops. */
    val DELAYS_MS = longArrayOf(0, 220, 440)

    /** Volumes of the step-1 bubble pops, rising from one pop to the next. */
    val VOLUMES = floatArrayOf(1.0f, 1.2f, 1.45f)

    fun rewardsFor(step: TalkStep): List<TalkCue> {
        // Any index other than 1 or 2 gets the step-3 cues. Step 2 plinks at 0, 3, …, 24 give nine
        // cues at 120, 510, …, 3,240 ms. Step 3 hearts at 0, 2, 4, 6 give cues at 120, 420, 720
        // and 1,020 ms.
        val base = when (step.index) {
            // Three rising bubble pops (1.0 → 1.2 → 1.45), then a ting.
            1 -> DELAYS_MS.mapIndexed { i, ms -> TalkCue(ms, PlaybackSound.BUBBLE_POP, VOLUMES[i]) } +
                TalkCue(700, PlaybackSound.THINK_TING, 1.0f)
            // Record scratch and sad trombone over a run of tear plinks.
            2 -> listOf(
                TalkCue(0, PlaybackSound.RECORD_SCRATCH, 1.0f),
                TalkCue(250, PlaybackSound.SAD_TROMBONE, 1.0f),
            ) + (0..25).filter { it % 3 == 0 }.map { plink ->
                TalkCue(120 + plink * 130L, PlaybackSound.TEAR_PLINK, 1.0f)
            }
            // Sparkle and hammer shing over a run of heart pops.
            else -> listOf(
                TalkCue(120, PlaybackSound.SPARKLE, 1.0f),
                TalkCue(550, PlaybackSound.HAMMER_SHING, 1.0f),
            ) + (0..6).filter { it % 2 == 0 }.map { shing ->
                TalkCue(120 + shing * 150L, PlaybackSound.HEART_POP, 1.0f)
            }
        }
        // The appended runs overlap the leading cues, so sorting is needed. sortedWith is stable,
        // so the 120 ms sparkle stays ahead of the 120 ms heart pop.
        return base.sortedWith(CueTimeComparator())
    }

    /**
     * Locale-aware price built from the numeric [microsAmount] and [currencyCode] via [NumberFormat].
     * Returns null when the amount is missing or not positive, or the currency code is unknown.
     * Fractional values show the currency's fraction digits; whole values show none.
     */
    fun formatCurrency(microsAmount: Long?, currencyCode: String?, locale: Locale): String? {
        val micros = microsAmount ?: return null
        if (micros <= 0L) return null
        // An unknown code makes Currency.getInstance throw, and runCatching turns that into null.
        val currency = currencyCode?.let { runCatching { Currency.getInstance(it) }.getOrNull() }
            ?: return null
        val raw = BigDecimal.valueOf(micros, 6)
        val fractionDigits = when {
            // 1,990,000 micros gives 1.990000, which strips to 1.99 with scale 2, so the
            // currency's digits are used. 5,000,000 strips to 5 with scale 0 and gets none. The -1
            // of pseudo-currencies is raised to 0.
            raw.stripTrailingZeros().scale() > 0 -> currency.defaultFractionDigits.coerceAtLeast(0)
            else -> 0
        }
        return NumberFormat.getCurrencyInstance(locale).apply {
            // Setting the currency resets the fraction digits, so it must come before the two
            // limits below.
            this.currency = currency
            minimumFractionDigits = fractionDigits
            maximumFractionDigits = fractionDigits
        }.format(raw)
    }
}
