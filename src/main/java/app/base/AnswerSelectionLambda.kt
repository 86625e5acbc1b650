/*
 * Handles answer-choice callbacks for the quiz fragment, with index choosing the behaviour. Index
 * 0 stores a tapped choice in the quiz ViewModel. Index 1 builds and sends a user report about the
 * current item. Index 2 rebuilds the grid of choice views from a list of answers. Any other index
 * syncs each choice's selected state and restyles the filter button. Index 2 wires every new view
 * back to an index-0 instance, so a tap writes selectedAnswer, which the report reads as the
 * user's answer. The argument is cast differently in each branch, so callers must pass the type
 * each index expects.
 */
package app.base

import com.belmevex.heyjapan.R
import android.view.ViewGroup
import android.widget.TextView
import app.constants2.DeviceInfoProvider
import app.listener.ActionDispatcher
import app.report.ReportSerializer
import app.theory.TheoryQuizAnswer
import app.util5.AppUtils
import app.util6.DataUtils
import callbacks.ValueCallback2
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import flashcard.AnswerChoiceView
import report.ReportPayload
import report.ReportSource
import report.ReportTypeKind

class AnswerSelectionLambda(
    private val fragment: AnswerChoiceFragment, 
    private val index: Int
) : ValueCallback2 {
    @Suppress("kotlin:S6606")
    override fun invoke(selected: Any?): Any? {
        return when (index) {
            // A null or non-String value throws at the cast; setValue returns Unit, which becomes
            // the result.
            0 -> fragment.getQuizViewModel().selectedAnswer.setValue(selected as String)
            1 -> {
                val content = selected as String
                // Nothing is built or sent when the fragment has no host.
                fragment.host?.let {
                    // A missing item id becomes an empty string rather than skipping the report.
                    val wordId = fragment.data?.id ?: ""
                    val modelId = fragment.getQuizViewModel().selectedAnswer.getValue() as String?
                    val host = it as NewTheoryActivity
                    // The lesson id comes from the activity's ViewModel, so the host must be a
                    // NewTheoryActivity or the cast just above throws.
                    val token = host.viewModel.unitRecordId
                    // userAnswer holds the current choice only when it is non-blank; for example,
                    // "" or "  " gives an empty list.
                    val json = ReportSerializer.serialize(
                        ReportPayload(
                            source = ReportSource.USER,
                            kind = ReportTypeKind.THEORY,
                            createdAtMillis = System.currentTimeMillis(),
                            screen = "theory",
                            lessonId = token,
                            itemId = wordId,
                            userText = content,
                            userAnswer = listOfNotNull(modelId?.takeUnless { it.isBlank() })
                        ),
                        DeviceInfoProvider.getDeviceInfo()
                    )
                    // When serialize returns null, no request is made.
                    json?.let { report ->
                        RetrofitRouter.getInstance().fetchResult(
                            report,
                            host.viewModel.unitRecordId,
                            wordId,
                            "theory",
                            ActionDispatcher(host, 12)
                        )
                    }
                }
                // The branch yields Unit whether or not a report was sent.
                Unit
            }
            2 -> {
                // The cast is unchecked; element types are only checked when each item's fields
                // are read.
                val answers = selected as List<TheoryQuizAnswer>
                // Falls back to 0 when the fragment has no context.
                val widthPixels = fragment.context?.resources?.displayMetrics?.widthPixels ?: 0
                val rojiGap = DataUtils.sdpToPixels(16, fragment.context)
                val cellGap = DataUtils.sdpToPixels(1, fragment.context)
                // Two columns: with a width of 1080, an outer gap of 48 and a cell gap of 3, each
                // cell is (1080 - 48) / 2 - 3 = 513 wide, with a fixed 88 sdp height.
                val layoutParams = ViewGroup.LayoutParams(
                    ((widthPixels - rojiGap) / 2 - cellGap).toInt(),
                    DataUtils.sdpToPixels(88, fragment.context).toInt()
                )
                (fragment.binding!!.progressBar as ViewGroup).removeAllViews()
                // The container was emptied just before, so calling this again replaces the
                // choices instead of appending to them.
                answers.forEach { data ->
                    AnswerChoiceView(fragment.requireContext()).apply {
                        setLayoutParams(layoutParams)
                        // Each view gets the answer's meaning and whether it is correct; the
                        // answer check later reads isCorrect and isChosen back from these views.
                        setDefaultStringResource(data.mean, data.isCorrect)
                        onAnswerSelected = AnswerSelectionLambda(fragment, 0)
                        (fragment.binding!!.progressBar as ViewGroup).addView(this)
                    }
                }
            }
            else -> {
                // Null is allowed and is passed on to every choice as the selection to match.
                val selState = selected as String?
                val choiceContainer = fragment.binding!!.progressBar as ViewGroup
                // Set when any choice reports itself chosen after the update; children that are
                // not AnswerChoiceView are skipped by the safe cast.
                var hasSelected = false
                (0..<choiceContainer.childCount).forEach { idx ->
                    ((fragment.binding!!.progressBar as ViewGroup).getChildAt(idx) as? AnswerChoiceView)?.let { choice ->
                        choice.setSelectedState(selState)
                        if (choice.isChosen) hasSelected = true
                    }
                }

                // With a selection, the button gets a gradient with a stroke, the primary text
                // colour and one label; without one, it gets a flat fill, another colour and the
                // other label. Both shapes use a 24 sdp corner radius.
                if (hasSelected) {
                    (fragment.binding!!.filterButton as TextView).setBackground(
                        android.support.v4.media.session.ShapeBackgrounds.rectangle(
                            context = fragment.getContext(),
                            gradientColors = fragment.getContext()?.let { AppUtils.readStringArrayResource(it) },
                            strokeColor = AppUtils.resolveThemeAttrData(
                                2130968770,
                                fragment.requireContext()
                            ),
                            strokeWidth = DataUtils.sdpToPixels(2, fragment.getContext()),
                            cornerRadius = DataUtils.sdpToPixels(24, fragment.getContext())
                        )
                    )
                    (fragment.binding!!.filterButton as TextView).setTextColor(
                        AppUtils.resolveThemeAttrData(
                            R.attr.textPrimary,
                            fragment.requireContext()
                        )
                    )
                    (fragment.binding!!.filterButton as TextView).setText(fragment.getContext()?.getString(R.string.filter_button))
                } else {
                    (fragment.binding!!.filterButton as TextView).setBackground(
                        android.support.v4.media.session.ShapeBackgrounds.rectangle(
                            context = fragment.getContext(),
                            fillColor = fragment.getContext()?.let { AppUtils.resolveThemeAttrData(2130970266, it) },
                            cornerRadius = DataUtils.sdpToPixels(24, fragment.getContext())
                        )
                    )
                    (fragment.binding!!.filterButton as TextView).setTextColor(
                        AppUtils.resolveThemeAttrData(
                            2130969138,
                            fragment.requireContext()
                        )
                    )
                    (fragment.binding!!.filterButton as TextView).setText(fragment.getContext()?.getString(R.string.filter_button_0a9e))
                }
            }
        }
    }
}
