/*
 * Receives a word with its kana and romaji readings and checks them against the owner fragment's
 * lesson grammar entries. If an entry matches, the owning answer activity is asked to show that
 * entry's grammar and explanation. Entries are checked in list order, and the first match ends the
 * search.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import app.callbacks3.ResultListener;

import java.util.List;

public final class GrammarLookupCallback implements ResultListener {

	public final AnswerQuestionFragment3 owner;

	public GrammarLookupCallback(AnswerQuestionFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onRequestComplete(String word, String kana, String romaji) {
		AnswerQuestionFragment3 owner = this.owner;
		List<LessonJSONObject.Grammar> grammar = owner.content.getGrammar();
		// Nothing happens when the lesson has no grammar or the fragment holds no activity to
		// report to. kana must be non-null, since isEmpty is called on it.
		if (grammar != null && !grammar.isEmpty() && owner.answerActivity != null) {
			for (LessonJSONObject.Grammar grammarIntr : grammar) {
				// A match on the word shows the word itself, passed through
				// StringHelper.stringToFurigana with the trimmed kana when kana is non-empty. A
				// kana or romaji match shows the entry's own getValue() instead.
				if (PracticeHelpers.matchesGrammar(grammarIntr, word)) {
					String text = word;
					if (!kana.isEmpty()) {
						text = StringHelper.stringToFurigana(word.trim(), kana.trim());
					}

					AnswerQuestionActivity callback = owner.answerActivity;
					String contentIntr = grammarIntr.getGrammar();
					String value1 = grammarIntr.getExplainGrammar();
					callback.showGrammar(text, contentIntr, value1);
					break;
				} else {
					// Kana is tried before romaji, so an entry that matches both is shown once,
					// through the kana branch.
					if (PracticeHelpers.matchesGrammar(grammarIntr, kana)) {
						AnswerQuestionActivity callback = owner.answerActivity;
						String value2 = grammarIntr.getValue();
						String contentIntr = grammarIntr.getGrammar();
						String value1 = grammarIntr.getExplainGrammar();
						callback.showGrammar(value2, contentIntr, value1);
						break;
					}

					if (PracticeHelpers.matchesGrammar(grammarIntr, romaji)) {
						AnswerQuestionActivity callback = owner.answerActivity;
						String value3 = grammarIntr.getValue();
						String contentIntr = grammarIntr.getGrammar();
						String value1 = grammarIntr.getExplainGrammar();
						callback.showGrammar(value3, contentIntr, value1);
						break;
					}
				}
			}
		}
	}
}
