package com.belmevex.heyjapan.fragment.answer;

// Moved from AnswerQuestionFragment3.clickListener: a two-argument (index, selected) form that opened the grammar
// lookup popup from content.getGrammarLookup() and content.getCountKanji(). Nothing in the tree calls it: the word
// views take the field as a ResultListener (word, kana, romaji), which GrammarLookupCallback implements, and Content
// has no grammar-lookup or kanji-count list. The lines are as they stood there.
final class AnswerQuestionFragment3GrammarPopup {
	public final GrammarLookupCallback clickListener = (index, selected) -> {
		if (answerActivity != null) {
			answerActivity.showPopupLookupGrammar(
					content.getGrammarLookup(),
					index,
					selected,
					content.getCountKanji().get(index).length,
					AnswerQuestionActivity.SET_QUESTION
			);
		}
	};
}
