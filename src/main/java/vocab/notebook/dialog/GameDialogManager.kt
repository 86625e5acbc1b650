/*
 * Keeps a game screen's overlay dialogs in step with state passed in from outside: a how-to
 * dialog, a leave-confirm dialog, and one end-of-round dialog that is either a result sheet or a
 * time-up dialog. Each applyState call builds and shows a dialog of a kind only when none of that
 * kind is showing, and dismisses it when the state stops asking for it. The end-of-round dialog is
 * tied to the last terminal condition seen, so repeated calls with an equal condition leave it on
 * screen. updateSelection stores a set of ids that both end-of-round dialogs feed to the
 * condition's matches to show or hide their stats area. dismissAll drops every dialog and
 * lastState, so the next applyState starts from nothing.
 */
package vocab.notebook.dialog

import app.dialog.BackgroundDrawable
import app.dialog.EdgeStyle
import app.dialog.GradientStyle
import app.dialog.RoundCorners
import app.dialog.ShadowStyle
import app.holder3.TaggedHolder as GameEndInteraction
import app.viewmodel2.ComponentContextWrapper
import app.util5.AppUtils
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorPlateView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryCardView
import vocab.notebook.EndAction as GameEndAction
import vocab.notebook.BelmeRiaGameEndButtons as GameEndConfig
import vocab.notebook.GameNoticeCopy
import vocab.notebook.PlainAction
import vocab.notebook.Plural
import vocab.notebook.TextPatterns
import vocab.notebook.TopBarSkin
import vocab.notebook.BelmeRiaStyles
import belmeria.AnswerResult
import belmeria.WordFilter as RoundTerminalCondition
import belmeria.SummaryResult
import belmeria.TimeUp
import belmeria.BelmeRiaConveyorPlateUi
import belmeria.BelmeRiaGameHowToUi
import syrevel.CardFace

/**
 * gameMode picks the per-skin styling and is passed to every dialog built here; callbacks supplies
 * every button and close handler, read each time a dialog is built.
 */
internal class GameDialogManager(
    private val gameMode: TopBarSkin,
    private val callbacks: BelmeRiaGameScreenUi
) {
    /**
     * Each dialog field is null until its dialog is built, and is reset to null when applyState or
     * dismissAll takes that dialog down.
     */
    private var howToDialog: GameInfoDialog? = null
    private var exitDialog: GameInfoDialog? = null
    private var resultDialog: GameResultSheet? = null
    private var timeUpDialog: GameInfoDialog? = null
    /**
     * The terminal condition the current end-of-round dialog was built for. applyState compares
     * against it to skip rebuilds, and updateSelection re-evaluates it against new ids.
     */
    private var lastState: RoundTerminalCondition? = null

    /**
     * Starts empty, so a dialog built before any updateSelection call evaluates matches against an
     * empty set.
     */
    private var selectedIds = emptySet<Any>()

    /**
     * Listeners are cleared before closing, so none of the dismiss listeners set on these dialogs
     * fires for the closings done here. Only dialogs still showing are closed, but all references
     * are dropped either way.
     */
    fun dismissAll() {
        listOf(howToDialog, exitDialog, resultDialog, timeUpDialog).forEach { it?.setOnDismissListener(null) }
        if (howToDialog?.isShowing == true) howToDialog?.onStop()
        if (exitDialog?.isShowing == true) exitDialog?.onStop()
        if (resultDialog?.isShowing == true) resultDialog?.dismiss()
        if (timeUpDialog?.isShowing == true) timeUpDialog?.onStop()
        howToDialog = null
        exitDialog = null
        resultDialog = null
        timeUpDialog = null
        // With lastState back to null, a later applyState with a null condition returns early and
        // shows nothing, while any non-null condition builds a new dialog.
        lastState = null
    }

    /**
     * Runs three independent sections in order: how-to, exit, then end-of-round. Only the last can
     * return early, so the first two are always brought in line with the arguments.
     */
    fun applyState(
        hostContext: ComponentContextWrapper,
        howToInfo: BelmeRiaGameHowToUi?,
        showExit: Boolean,
        terminalCondition: RoundTerminalCondition?
    ) {
        // Handlers are read once per call, so dialogs built in this call keep these values even if
        // callbacks changes later.
        val onExitConfirm = callbacks.onEndExit
        val onReplay = callbacks.onReplay
        val onBack = callbacks.onBack

        // --- HOW TO DIALOG ---
        if (howToInfo != null) {
            // A how-to dialog that exists but is no longer showing does not block this check, so
            // it is replaced by a new one on the next call with non-null howToInfo.
            if (howToDialog?.isShowing != true) {
                val onHowToDone = callbacks.onHowToDone
                val primaryMeaning = howToInfo.firstMeaning

                val dialog = GameInfoDialog(hostContext, gameMode, "vocab_notebook_game_howto", onBack, 1)
                val container = dialog.contentView
                val context = dialog.context
                val resources = context.resources
                when (gameMode) {
                    TopBarSkin.SLASH -> {
                        container.findViewById<View>(2131364219).background = BackgroundDrawable(
                            corners = RoundCorners(resources.getDimension(2131169051)),
                            fillColor = AppUtils.resolveThemeAttrData(2130970876, context),
                            strokeColor = AppUtils.resolveThemeAttrData(2130970875, context),
                            strokeWidth = resources.getDimension(2131169046),
                            shadows = listOf(
                                ShadowStyle(
                                    resources.getDimension(2131169056),
                                    resources.getDimension(2131169055),
                                    0f,
                                    ContextCompat.getColor(context, 2131101590)
                                )
                            )
                        )
                        container.findViewById<View>(2131364214).background = BackgroundDrawable(
                            corners = RoundCorners(resources.getDimension(2131169051)),
                            fillColor = AppUtils.resolveThemeAttrData(2130970879, context)
                        )
                        container.findViewById<TextView>(2131365923).background = BackgroundDrawable(
                            corners = RoundCorners(resources.getDimension(R.dimen.dv_12)),
                            gradient = GradientStyle(
                                AppUtils.resolveThemeAttrData(2130970884, context),
                                AppUtils.resolveThemeAttrData(2130970883, context),
                                false
                            ),
                            strokeColor = AppUtils.resolveThemeAttrData(2130970882, context),
                            strokeWidth = resources.getDimension(2131168667)
                        )
                        // This view's own context and resources are used for its background,
                        // unlike the dialog context used for the other views.
                        val meaningView = container.findViewById<TextView>(R.id.meaning_view_1022)
                        val meaningContext = meaningView.context
                        meaningView.background = BackgroundDrawable(
                            corners = RoundCorners(meaningContext.resources.getDimension(2131169041)),
                            fillColor = AppUtils.resolveThemeAttrData(2130970836, meaningContext),
                            strokeColor = AppUtils.resolveThemeAttrData(2130970835, meaningContext),
                            strokeWidth = meaningContext.resources.getDimension(2131168666)
                        )
                        meaningView.text = primaryMeaning
                        val countView = container.findViewById<TextView>(R.id.count_view)
                        val wordCount = howToInfo.wordCount
                        // wordCount is both the plural quantity and the single format argument.
                        // For example, 5 selects the plural form for 5 and puts 5 into the text.
                        countView.text = BelmeRiaStyles.formatPlural(
                            Plural(2131820609, wordCount, listOf<Int>(wordCount)),
                            resources
                        )
                    }
                    TopBarSkin.CONVEYOR -> {
                        container.findViewById<View>(2131364219).background = BackgroundDrawable(
                            corners = RoundCorners(resources.getDimension(2131168900)),
                            gradient = GradientStyle(
                                AppUtils.resolveThemeAttrData(2130970767, context),
                                AppUtils.resolveThemeAttrData(2130970768, context),
                                false
                            ),
                            strokeColor = AppUtils.resolveThemeAttrData(2130970766, context),
                            strokeWidth = resources.getDimension(2131168668),
                            edge = EdgeStyle(
                                ContextCompat.getColor(context, 2131101397),
                                0f,
                                resources.getDimension(2131168518)
                            )
                        )
                        container.findViewById<View>(2131364214).background = BackgroundDrawable(
                            corners = RoundCorners(resources.getDimension(2131168499)),
                            fillColor = AppUtils.resolveThemeAttrData(R.attr.textPrimary, context)
                        )
                        container.findViewById<TextView>(2131365923).background = BackgroundDrawable(
                            corners = RoundCorners(resources.getDimension(R.dimen.input_radius)),
                            fillColor = AppUtils.resolveThemeAttrData(2130970759, context),
                            strokeColor = AppUtils.resolveThemeAttrData(2130970758, context),
                            strokeWidth = resources.getDimension(2131168668)
                        )
                        // One meaning per line
                        container.findViewById<TextView>(R.id.meaning_view_1022).text =
                            TextPatterns.meaningSeparator.replace(primaryMeaning.trim(), ",\n")
                        // The demo plate uses the first word's kanji, kana and romaji under the
                        // fixed id "howto_demo" and is shown with AnswerResult.OK.
                        container.findViewById<BelmeRiaConveyorPlateView>(2131367255).setPlate(
                            BelmeRiaConveyorPlateUi(
                                "howto_demo",
                                "howto_demo",
                                howToInfo.firstKanji,
                                howToInfo.firstKana,
                                howToInfo.firstRomaji,
                                3,
                                0f,
                                0,
                                AnswerResult.OK
                            )
                        )
                        // One resolved rail colour is applied to both views, so they always match.
                        val railColor = ContextCompat.getColor(context, R.color.rail_color)
                        container.findViewById<View>(2131367256).setBackgroundColor(railColor)
                        container.findViewById<View>(2131367257).setBackgroundColor(railColor)
                    }
                    TopBarSkin.WHACK -> {
                        val topRadius = resources.getDimension(R.dimen.top_radius)
                        container.findViewById<View>(2131364219).background = GradientDrawable().apply {
                            setColor(AppUtils.resolveThemeAttrData(2130970923, context))
                            // GradientDrawable.setStroke takes an integer width, hence
                            // getDimensionPixelSize here, while BackgroundDrawable takes the float
                            // from getDimension.
                            setStroke(
                                resources.getDimensionPixelSize(2131168667),
                                AppUtils.resolveThemeAttrData(2130970924, context)
                            )
                            // Corner radii are given as x,y pairs for top-left, top-right,
                            // bottom-right and bottom-left, so only the two top corners are
                            // rounded.
                            setCornerRadii(
                                floatArrayOf(topRadius, topRadius, topRadius, topRadius, 0f, 0f, 0f, 0f)
                            )
                        }
                        container.findViewById<View>(2131364214).background = GradientDrawable().apply {
                            setColor(AppUtils.resolveThemeAttrData(2130970925, context))
                            setStroke(
                                resources.getDimensionPixelSize(2131168666),
                                AppUtils.resolveThemeAttrData(2130970926, context)
                            )
                            setCornerRadius(resources.getDimension(2131169366))
                        }
                        container.findViewById<View>(2131364215).background = BackgroundDrawable(
                            corners = RoundCorners(resources.getDimension(R.dimen.input_radius)),
                            fillColor = AppUtils.resolveThemeAttrData(2130970916, context),
                            strokeColor = AppUtils.resolveThemeAttrData(2130970917, context),
                            strokeWidth = resources.getDimension(2131168667),
                            edge = EdgeStyle(
                                AppUtils.resolveThemeAttrData(2130970917, context),
                                0f,
                                resources.getDimension(2131169379)
                            )
                        )
                    }
                    TopBarSkin.MEMORY -> {
                        container.findViewById<View>(2131364219).background = BackgroundDrawable(
                            corners = RoundCorners(resources.getDimension(2131169339)),
                            fillColor = AppUtils.resolveThemeAttrData(2130970907, context),
                            strokeColor = AppUtils.resolveThemeAttrData(2130970908, context),
                            strokeWidth = resources.getDimension(2131168668)
                        )
                        val kanjiCard = BelmeRiaStyles.memoryCardFace(howToInfo, CardFace.KANJI)
                        val meaningCard = BelmeRiaStyles.memoryCardFace(howToInfo, CardFace.MEANING)
                        container.findViewById<BelmeRiaMemoryCardView>(2131367253).bind(kanjiCard)
                        container.findViewById<BelmeRiaMemoryCardView>(2131367254).bind(meaningCard)
                        // The same fill and radius go to all three views. The radius is half the
                        // dimension, so a view that size on both sides draws as a circle.
                        for (dotId in listOf(2131364216, 2131364217, 2131364218)) {
                            container.findViewById<View>(dotId).background = GradientDrawable().apply {
                                setColor(AppUtils.resolveThemeAttrData(2130970810, context))
                                setCornerRadius(resources.getDimension(2131168814) / 2)
                            }
                        }
                    }
                    // These four skins have no how-to layout and throw here, so howToInfo must
                    // stay null while gameMode is one of them.
                    TopBarSkin.POLAROID, TopBarSkin.BLUEPRINT, TopBarSkin.ENDLESS, TopBarSkin.REPLAY -> throw NoWhenBranchMatchedException()
                }
                // The done button is styled and wired the same way for every skin. Its handler is
                // read once when the dialog is built.
                val doneButton = container.findViewById<TextView>(R.id.done_button)
                doneButton.background = BelmeRiaStyles.doneButtonBackground(hostContext)
                doneButton.setOnClickListener { onHowToDone() }
                dialog.show()
                howToDialog = dialog
            }
        } else {
            // A null howToInfo takes the dialog down even if it was never shown.
            howToDialog?.dismiss()
            howToDialog = null
        }

        // --- EXIT DIALOG (Confirm Exit) ---
        if (showExit) {
            // Same rule as the how-to dialog: a new exit dialog is built only when none is
            // showing.
            if (exitDialog?.isShowing != true) {
                val onContinue = callbacks.onExitContinue
                val onExit = callbacks.onExitConfirm

                // onContinue is passed to the dialog itself as well as bound to the first button
                // below.
                val dialog = GameInfoDialog(hostContext, gameMode, "vocab_notebook_game_exit", onContinue, 0)
                val container = dialog.contentView
                // WHACK and MEMORY get the second confirm message. Every other skin, including
                // those rejected by the how-to dialog, gets the default one.
                val exitContent = if (gameMode == TopBarSkin.WHACK || gameMode == TopBarSkin.MEMORY) {
                    GameNoticeCopy(
                        R.string.vocab_notebook_leave,
                        PlainAction(R.string.vocab_notebook_exit_game_confirm_message_2, emptyList<Any>())
                    )
                } else {
                    GameNoticeCopy(
                        R.string.vocab_notebook_leave,
                        PlainAction(R.string.vocab_notebook_exit_game_confirm_message, emptyList<Any>())
                    )
                }

                // The pairs are passed to bindDialogButtons as first and second button, each with
                // a string resource and the handler it runs.
                val btnContinue: Pair<Int, () -> Unit> = Pair(R.string.vocab_notebook_hold_on, onContinue)
                val btnExit = Pair(R.string.vocab_notebook_exit, onExit)

                UiHelpers2.bindDialogButtons(container, gameMode, exitContent, btnContinue, btnExit)

                // Applied after bindDialogButtons, so these layout values are the last ones written. This
                // branch and the WHACK/MEMORY one below are mutually exclusive.
                if (gameMode == TopBarSkin.SLASH || gameMode == TopBarSkin.CONVEYOR) {
                    val resources = dialog.context.resources
                    // The view with id btn2 is the one whose layout is tuned below. Its parent and
                    // it must use margin layout params, or the casts throw ClassCastException.
                    val btnExitView = container.findViewById<View>(R.id.btn2)

                    (btnExitView.parent as View).let { group ->
                        (group.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                            params.marginStart = resources.getDimensionPixelSize(R.dimen.dv_10)
                            // End margin copies the start margin just set, so both sides are
                            // dv_10.
                            params.marginEnd = params.marginStart
                            // Reassigning layoutParams makes the view pick up the changed margins.
                            group.layoutParams = params
                        }
                    }

                    (btnExitView.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                        params.topMargin = resources.getDimensionPixelSize(R.dimen.dv_4)
                        btnExitView.layoutParams = params
                    }

                    // The value is written as btn2's top padding; the left, right and bottom
                    // padding stay as they were.
                    val hPaddingPx = resources.getDimensionPixelSize(R.dimen.dv_8)
                    btnExitView.setPadding(
                        btnExitView.paddingLeft,
                        hPaddingPx,
                        btnExitView.paddingRight,
                        btnExitView.paddingBottom
                    )
                }

                // The same btn2 parent margin pattern as above, with dv_20 per side, plus extra
                // top margins for three more views. Each cast carries the same margin-params
                // requirement.
                if (gameMode == TopBarSkin.WHACK || gameMode == TopBarSkin.MEMORY) {
                    val resources = dialog.context.resources

                    val btnExitView = container.findViewById<View>(R.id.btn2)
                    (btnExitView.parent as View).let { group ->
                        (group.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                            params.marginStart = resources.getDimensionPixelSize(R.dimen.dv_20)
                            params.marginEnd = params.marginStart
                            group.layoutParams = params
                        }
                    }

                    // dv_21 goes to btn2's left, right and bottom padding; its top padding stays
                    // as it was.
                    val innerPaddingPx = resources.getDimensionPixelSize(R.dimen.dv_21)
                    btnExitView.setPadding(
                        innerPaddingPx,
                        btnExitView.paddingTop,
                        innerPaddingPx,
                        innerPaddingPx
                    )

                    container.findViewById<View>(R.id.txvRoundResultDes).let { textView ->
                        (textView.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                            params.topMargin = resources.getDimensionPixelSize(R.dimen.dv_22)
                            textView.layoutParams = params
                        }
                    }

                    container.findViewById<View>(R.id.txv1).let { textView ->
                        (textView.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                            params.topMargin = resources.getDimensionPixelSize(R.dimen.dv_19)
                            textView.layoutParams = params
                        }
                    }

                    // btn1's top margin uses bottom_inset rather than one of the dv_ sizes.
                    container.findViewById<View>(R.id.btn1).let { btn1View ->
                        (btn1View.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                            params.topMargin = resources.getDimensionPixelSize(R.dimen.bottom_inset)
                            btn1View.layoutParams = params
                        }
                    }
                }

                // The field is set only after show, so the showing check on the next call sees
                // this dialog.
                dialog.show()
                exitDialog = dialog
            }
        } else {
            exitDialog?.dismiss()
            exitDialog = null
        }

        // --- RESULT / TIME UP ---
        // Same state as before: keep what is on screen
        if (terminalCondition == lastState && (resultDialog?.isShowing == true || timeUpDialog?.isShowing == true || terminalCondition == null)) {
            // The cases trace out as follows. With an equal condition and either end-of-round
            // dialog showing, nothing changes. With null both times, nothing changes. With an
            // equal non-null condition but no end-of-round dialog showing, the code falls through
            // and rebuilds it.
            return
        }

        // Both end-of-round dialogs are torn down before anything new is built, so at most one
        // exists at a time.
        resultDialog?.dismiss()
        timeUpDialog?.dismiss()

        resultDialog = null
        timeUpDialog = null
        // lastState is updated before building, including to null, which the null branch below
        // leaves with no dialog.
        lastState = terminalCondition

        when (terminalCondition) {
            is SummaryResult -> {
                // The result sheet receives continue, replay, exit-confirm and back handlers; the
                // how-to and exit dialogs are not touched here.
                resultDialog = GameResultSheet(
                    hostContext,
                    gameMode,
                    terminalCondition,
                    callbacks.onContinue,
                    onReplay,
                    onExitConfirm,
                    onBack
                )
                // Visibility starts from the current selection, and updateSelection changes it
                // later.
                val initialMatch = terminalCondition.matches(selectedIds)
                resultDialog?.setContentVisible(initialMatch)
                resultDialog?.show()
            }
            is TimeUp -> {
                val summary = terminalCondition.summary
                val dialog = GameInfoDialog(hostContext, gameMode, "vocab_notebook_game_time_up", onBack, 2)
                val container = dialog.contentView
                val wordsCount = summary.wordCount
                // MEMORY counts solved entries in results, while other skins read
                // summary.correctCount. For example, MEMORY with 3 of 8 solved shows
                // couple_matched with (3, 8). A non-MEMORY summary with correctCount 0 falls to
                // see_you_soon.
                val correctCount = summary.results.count { it.solved }

                val desContent = if (gameMode == TopBarSkin.MEMORY && correctCount > 0) {
                    PlainAction(
                        R.string.vocab_notebook_couple_matched,
                        listOf(correctCount, wordsCount)
                    )
                } else if (gameMode != TopBarSkin.MEMORY && summary.correctCount > 0) {
                    PlainAction(
                        R.string.vocab_notebook_correct_matched_of_result,
                        listOf(summary.correctCount, wordsCount)
                    )
                } else {
                    PlainAction(R.string.vocab_notebook_see_you_soon, emptyList<Any>())
                }

                UiHelpers2.bindDialogButtons(
                    container, gameMode,
                    GameNoticeCopy(R.string.vocab_notebook_your_life_is_0, desContent),
                    Pair(R.string.vocab_notebook_play_again, onReplay),
                    Pair(R.string.vocab_notebook_exit, onExitConfirm)
                )

                // REPLAY is always the first end action. EXIT is added only for MEMORY, and the
                // boolean flag is true for every other skin. onExitConfirm fills two of the three
                // interaction slots.
                UiHelpers.bindEndButtons(
                    container,
                    GameEndConfig(
                        GameEndAction.REPLAY,
                        if (gameMode == TopBarSkin.MEMORY) GameEndAction.EXIT else null,
                        gameMode != TopBarSkin.MEMORY
                    ),
                    GameEndInteraction(onExitConfirm, onReplay, onExitConfirm)
                )

                // The safe call means a layout without this stats container is skipped, not a
                // crash.
                container.findViewById<View>(R.id.containerOverallStats)?.let {
                    it.background = BackgroundDrawable(
                        corners = RoundCorners(hostContext.resources.getDimension(R.dimen.dv_12)),
                        fillColor = AppUtils.resolveThemeAttrData(R.attr.vocab_notebook_dialog_bg_cl_on_app, hostContext)
                    )
                }

                // The same matches(selectedIds) rule as the result sheet decides whether the stats
                // container is shown.
                val shouldShowStats = terminalCondition.matches(selectedIds)
                container.findViewById<View>(R.id.containerOverallStats)?.visibility =
                    if (shouldShowStats) View.VISIBLE else View.GONE

                dialog.show()
                // Stored after show, so the early-return check on the next call can see it
                // showing.
                timeUpDialog = dialog
            }
            // A null condition leaves no end-of-round dialog after the teardown above.
            null -> { }
        }
    }

    /**
     * The ids are always stored for later dialogs. Showing dialogs are updated only when lastState
     * is non-null, and both use the same matches result. After dismissAll the ids are only kept.
     */
    fun updateSelection(ids: Set<Any>) {
        selectedIds = ids
        lastState?.let { state ->
            val shouldShowStats = state.matches(selectedIds)
            (resultDialog as? GameResultSheet)?.setContentVisible(shouldShowStats)
            timeUpDialog?.let { dialog ->
                dialog.contentView.findViewById<View>(R.id.containerOverallStats)?.visibility =
                    if (shouldShowStats) View.VISIBLE else View.GONE
            }
        }
    }
}
