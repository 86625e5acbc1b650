/*
 * Bundles what a result screen shows: title, medal, correct and redo counts with labels,
 * experience gained, rows, mistakes, and up to three call-to-action buttons. mistakesSub defaults
 * to blinkToQuit and mistakeAction to INFO.
 */
package vocab.notebook

import vocab.notebook.ui.Cta
import com.belmevex.heyjapan.R

data class BelmeRiaResultUi(
    val title: Int,
    val hero: MedalType,
    val correctValue: Int,
    val total: Int,
    val correctLabel: Int,
    val redoCount: Int,
    val redoLabel: Int,
    val expGained: Int,
    val rows: List<BelmeRiaResultRow>,
    val mistakesTitle: Int,
    val mistakesSub: Int? = R.string.blinkToQuit,
    val mistakes: List<Any>,
    val primaryCta: Cta,
    val secondaryCta: Cta?,
    val linkCta: Cta?,
    val mistakeAction: MistakeAction = MistakeAction.INFO
)
