/*
 * Renders VocabNotebookSessionState updates into the session view fragment when kind is 0. For any
 * other kind it shows resultList from progress 0. In result mode it hides the session panel and
 * header, fills the summary tiles with the answer count and elapsed time, and restyles padding and
 * the primary button. Otherwise it fills the session panel's title, count, skip and hint texts.
 * The state is stored on the fragment only while a binding exists, and both buttons end enabled
 * only when the state is unlocked and no action is in progress.
 */
package vocab.notebook.ui

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaResultTileView
import common.ui.TextStyles
import vocab.notebook.ResultTileStyle
import kotlinx.coroutines.flow.FlowCollector
import model.NotebookMode
import session.VocabNotebookSessionState
import app.util5.AppUtils
import java.util.Locale

class NotebookStateCollector2(
    val kind: Int,
    val owner: BelmeRiaSessionViewFragment,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            // A null emission returns early, leaving both the views and the stored sessionState
            // unchanged.
            val result = value as VocabNotebookSessionState? ?: return
            val mode = result.mode
            val ui = owner
            val currentBinding = ui.binding
            if (currentBinding != null) {
                ui.sessionState = result
                // Result mode shows the summary tiles instead of the session panel.
                val summaryMode = mode == NotebookMode.RESULT
                currentBinding.sessionPanel.container.visibility = if (summaryMode) View.GONE else View.VISIBLE
                currentBinding.summaryPanel.tilesContainer.visibility = if (summaryMode) View.VISIBLE else View.GONE
                currentBinding.sessionHeader.visibility = if (summaryMode) View.GONE else View.VISIBLE
                if (summaryMode) {
                    val binding = ui.requireBinding()
                    binding.summaryPanel.countTile.bind(
                        ResultTileStyle.BRAND,
                        2131232041,
                        result.answers.size.toString(),
                        ui.getString(2131955367),
                    )
                    // Integer division drops the sub-second part and a negative time clamps to
                    // zero. For example, 125400 ms becomes 125 s and then "2:05". Minutes are not
                    // capped, so 3725 s gives "62:05". Locale.ROOT keeps the digits ASCII whatever
                    // the device locale.
                    val elapsedSeconds = (result.elapsedMillis / 1000).coerceAtLeast(0L)
                    val durationText = String.format(
                        Locale.ROOT,
                        "%d:%02d",
                        elapsedSeconds / 60,
                        elapsedSeconds % 60,
                    )
                    (binding.summaryPanel.trailingView as BelmeRiaResultTileView).bind(
                        ResultTileStyle.INFO,
                        2131231954,
                        durationText,
                        ui.getString(2131955372),
                    )
                    val localBinding = ui.requireBinding()
                    val context = ui.requireContext()
                    val bottomInset = ui.resources.getDimensionPixelSize(2131169161)
                    val overlap = ui.resources.getDimensionPixelSize(2131168641)
                    val content = localBinding.contentContainer
                    val topPadding = ui.resources.getDimensionPixelSize(2131169157)
                    // The content's bottom padding is bottomInset minus overlap, so it sits
                    // overlap pixels lower than the footer's padding set just below.
                    content.setPadding(content.paddingLeft, topPadding, content.paddingRight, bottomInset - overlap)
                    val footer = localBinding.footerContainer
                    footer.setPadding(footer.paddingLeft, footer.paddingTop, footer.paddingRight, bottomInset)
                    // A new GradientDrawable replaces the button background on every result-mode
                    // emission, using a colour resolved from the current theme.
                    localBinding.primaryButton.background = GradientDrawable().apply {
                        cornerRadius = ui.resources.getDimension(2131168903)
                        setColor(AppUtils.resolveThemeAttrData(2130970270, context))
                    }
                    localBinding.primaryButtonLabel.setTextColor(AppUtils.resolveThemeAttrData(2130969144, context))
                    // Clears any compound drawables on the label, so result mode shows text only.
                    localBinding.primaryButtonLabel.setCompoundDrawablesRelative(null, null, null, null)
                } else {
                    val enabled = ui.requireBinding().sessionPanel
                    val skipEnabled = enabled.skipButton
                    val context = ui.requireContext()
                    val baseCount = result.remainingCount
                    enabled.titleText.setText(
                        if (mode == NotebookMode.RESULT) {
                            2131955373
                        } else {
                            2131955015
                        },
                    )
                    val countHtml = baseCount.toString()
                    // The plural form is chosen by remainingCount, and the same count is passed as
                    // the first format argument. The deck title is HTML-escaped before styledHtml
                    // renders the string, so characters such as < or & in the title show as plain
                    // text.
                    enabled.countText.text = TextStyles.styledHtml(
                        context,
                        2130969144,
                        if (result.deckTitle == null) {
                            ui.resources.getQuantityString(2131820585, baseCount, countHtml)
                        } else {
                            ui.resources.getQuantityString(
                                2131820584,
                                baseCount,
                                countHtml,
                                TextUtils.htmlEncode(result.deckTitle),
                            )
                        },
                    )
                    skipEnabled.visibility = if (result.canSkip) View.VISIBLE else View.GONE
                    val skipModeRes = when (mode) {
                        NotebookMode.RESULT -> 2131955117
                        else -> 2131955100
                    }
                    // The skip label is an outer format string wrapped around a second resolved
                    // string.
                    skipEnabled.text = ui.getString(
                        2131954961,
                        ui.getString(skipModeRes),
                    )
                    enabled.hintText.text = TextStyles.styledHtml(
                        context,
                        2130969144,
                        ui.getString(
                            if (mode == NotebookMode.RESULT) {
                                2131955369
                            } else {
                                2131955014
                            },
                        ),
                    )
                }
                // Both buttons follow the same rule. Because actionInProgress is read only here, a
                // change to it alone does not update the buttons until the next emission.
                ui.binding?.secondaryButton?.isEnabled = !result.isLocked && !ui.actionInProgress
                ui.binding?.primaryButton?.isEnabled = !result.isLocked && !ui.actionInProgress
            }
        } else {
            // For kinds other than 0 the emitted value is ignored. A null binding or resultList
            // does nothing, and visibility and progress are set before f() is called.
            owner.binding?.resultList?.apply {
                visibility = View.VISIBLE
                progress = 0f
                f()
            }
        }
    }
}
