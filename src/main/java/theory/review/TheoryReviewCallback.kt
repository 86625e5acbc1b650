/*
 * Handles three kinds of event on a theory review screen, selected by the kind given at
 * construction. Kind 0 fills the review lists from the view model's items, kind 1 opens a word
 * flashcard, and any other kind opens a grammar sheet. Kind 0 reads the fragment's view model,
 * reviewState and binding. It gives the word and grammar lists new callbacks of kind 1 and 2, so a
 * tap on a list entry comes back here with that entry as value.
 */
package theory.review


import syrevel.ReviewStatus
import androidx.core.os.bundleOf
import app.common.BaseDecoderUtils
import app.dialogs.PagerSheetFragment
import app.dialogs.TheoryFlashcardDialogFragment
import app.dialogs.TheoryGrammarBottomSheet
import app.theory.Grammar
import app.theory.ListType
import app.theory.Word
import com.belmevex.heyjapan.R

class TheoryReviewCallback(private val fragment: TheoryReviewFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Kind 0 ignores value and rebuilds the visibility and data of the review views from
            // the current items.
            0 -> {
                val unitViewModel = fragment.viewModel
                val reviewType = fragment.reviewState
                // MASTERED keeps correctly answered items, NEED_REVIEW the rest.
                val words = when (reviewType) {
                    ReviewStatus.MASTERED -> {
                        unitViewModel.itemsLiveData.value?.filter { it.tabItemTag == ListType.QUIZ && it.correct }?.mapNotNull { it.word }
                    }

                    ReviewStatus.NEED_REVIEW -> {
                        unitViewModel.itemsLiveData.value?.filter { it.tabItemTag == ListType.QUIZ && !it.correct }?.mapNotNull { it.word }
                    }
                }
                // The list is null only when no QUIZ item exists at all. If QUIZ items exist but
                // none match the status, it is an empty list: three QUIZ items, all correct, under
                // NEED_REVIEW give an empty list, not null.
                val wordList = if (unitViewModel.itemsLiveData.value?.any { it.tabItemTag == ListType.QUIZ } == true) words else null
                val grammars = when (reviewType) {
                    ReviewStatus.MASTERED -> {
                        unitViewModel.itemsLiveData.value?.filter { it.tabItemTag == ListType.GRAMMAR_DETAIL && it.correct }?.mapNotNull { it.grammar }
                    }

                    ReviewStatus.NEED_REVIEW -> {
                        unitViewModel.itemsLiveData.value?.filter { it.tabItemTag == ListType.GRAMMAR_DETAIL && !it.correct }?.mapNotNull { it.grammar }
                    }
                }
                // Same rule as the word list, applied to GRAMMAR_DETAIL items.
                val grammarList = if (unitViewModel.itemsLiveData.value?.any { it.tabItemTag == ListType.GRAMMAR_DETAIL } == true) grammars else null
                // Null and empty count alike here, so the header with a status image and title
                // replaces the lists whenever nothing matches.
                if (wordList.isNullOrEmpty() && grammarList.isNullOrEmpty()) {
                    BaseDecoderUtils.setGone(fragment.binding.firstObject)
                    BaseDecoderUtils.setVisible(fragment.binding.headerView)
                    fragment.binding.rootView.setImageResource(if (reviewType == ReviewStatus.MASTERED) R.drawable.image_quiz_excellent else R.drawable.image_quiz_essay)
                    fragment.binding.fourthView.text = fragment.getString(if (reviewType == ReviewStatus.MASTERED) R.string.theory_question_good_progress_title else R.string.theory_question_progress_title)
                } else {
                    BaseDecoderUtils.setVisible(fragment.binding.firstObject)
                    BaseDecoderUtils.setGone(fragment.binding.headerView)
                    BaseDecoderUtils.setVisible(fragment.binding.thirdView)
                    wordList?.let { list ->
                        fragment.binding.buttonView.apply {
                            BaseDecoderUtils.setVisible(this)
                            setData(list, reviewType, TheoryReviewCallback(fragment, 1))
                        }
                    } ?: run {
                        // Runs only when no QUIZ item exists; an empty but non-null list still
                        // shows the button view.
                        BaseDecoderUtils.setGone(fragment.binding.buttonView)
                        BaseDecoderUtils.setVisible(fragment.binding.thirdView)
                    }
                    grammarList?.let { list ->
                        fragment.binding.secondObject.apply {
                            BaseDecoderUtils.setVisible(this)
                            setData(list, reviewType, TheoryReviewCallback(fragment, 2))
                        }
                    } ?: run {
                        // This runs after the word branch, so a null grammar list leaves thirdView
                        // hidden whatever the word branch set.
                        BaseDecoderUtils.setGone(fragment.binding.secondObject)
                        BaseDecoderUtils.setGone(fragment.binding.thirdView)
                    }
                }
            }

            1 -> TheoryFlashcardDialogFragment().apply {
                // value must be a Word here; the unchecked cast throws ClassCastException
                // otherwise.
                arguments = bundleOf("arg_word" to (value as Word))
                show(fragment.childFragmentManager, tag)
            }

            else -> (value as Grammar).apply {
                // A null oldVersion counts as false and opens the pager sheet.
                if (oldVersion == true) {
                    TheoryGrammarBottomSheet().apply {
                        arguments = bundleOf("arg_grammar" to (value as Grammar))
                        show(fragment.childFragmentManager, tag)
                    }
                } else {
                    PagerSheetFragment().apply {
                        arguments = bundleOf("arg_grammar" to (value as Grammar))
                        show(fragment.childFragmentManager, tag)
                    }
                }
            }
        }
    }
}
