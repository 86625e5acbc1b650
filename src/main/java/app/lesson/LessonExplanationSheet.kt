package app.lesson

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.model2.Explain
import app.model2.LessonDetailQuestion
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The explanation of one lesson question (LessonActivity's explanation and hint buttons, through
 * LessonRecordViewModel.explanationSheet): each explanation as its kanji, kana, romaji and meaning,
 * then each grammar note with its explanation.
 */
class LessonExplanationSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        @Suppress("DEPRECATION")
        val question = requireArguments().getParcelable<LessonDetailQuestion>(ARG_QUESTION)
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        val list = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        fun addLine(text: String?) {
            if (!text.isNullOrBlank()) list.addView(TextView(ctx).apply { this.text = text })
        }
        if (question != null) {
            for (explain in explanations(question)) {
                addLine(explain.kanji)
                addLine(explain.kana)
                addLine(explain.romaji)
                addLine(explain.mean)
            }
            question.grammarList?.forEach { grammar ->
                addLine(grammar.grammar)
                addLine(grammar.explainGrammar)
            }
        }
        return ScrollView(ctx).apply { addView(list) }
    }

    companion object {
        private const val ARG_QUESTION = "arg_question"

        private fun explanations(question: LessonDetailQuestion): List<Explain> =
            listOfNotNull(question.explain) + question.explainList.orEmpty().filterNotNull()

        /** Null when [question] has neither an explanation nor a grammar note. */
        fun newInstance(question: LessonDetailQuestion): LessonExplanationSheet? {
            if (explanations(question).isEmpty() && question.grammarList.isNullOrEmpty()) return null
            return LessonExplanationSheet().apply { arguments = bundleOf(ARG_QUESTION to question) }
        }
    }
}
