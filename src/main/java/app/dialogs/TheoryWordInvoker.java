/*
 * Binds a TheoryFlashcardDialogFragment and a fixed index into one Function0 that selects one of
 * four actions. Each call reads the fragment's arguments, flashcard word and callback at invoke
 * time, not at construction. Index 0 is the only branch that returns a value other than Unit.
 * Indexes 1 and 2 send the word text and audio to the callback, and every index from 3 up opens
 * word detail.
 */
package app.dialogs;

import android.os.Bundle;

import app.common.BaseDecoderUtils;
import app.theory.Word;
import app.theory2.TheoryActivityHelper;

import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity;

// Index 0 reads the word argument; the others pass the current word to the theory callback.
public final class TheoryWordInvoker implements kotlin.jvm.functions.Function0<Object> {
    public final TheoryFlashcardDialogFragment fragment;
    public final int index;

    public TheoryWordInvoker(TheoryFlashcardDialogFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0: {
                Bundle arguments = fragment.getArguments();
                // Yields null instead of throwing when no arguments bundle is attached; otherwise
                // the result of the "arg_word" lookup is cast to Word.
                return arguments != null ? (app.theory.Word) BaseDecoderUtils.getParcelableCompat(arguments, "arg_word", app.theory.Word.class) : null;
            }
            case 1: {
                TheoryFlashcardDialogFragment flashcard = fragment;
                TheoryActivityHelper callback = flashcard.getCallback();
                // With no callback attached, nothing is sent, but Unit is still returned.
                if (callback != null) {
                    Word word = flashcard.getFlashcardData();
                    String wordText = "";
                    String text;
                    // Text falls back to an empty string when there is no flashcard word or its
                    // word is null; for example, a Word with a null word but audio set sends an
                    // empty text together with that audio.
                    if (word == null || (text = word.getWord()) == null) {
                        text = "";
                    }
                    // The audio comes from a second getFlashcardData read, and wordText stays
                    // empty when that Word or its audio is null.
                    Word word1 = flashcard.getFlashcardData();
                    if (word1 != null) {
                        String audioValue = word1.getAudio();
                        if (audioValue != null) {
                            wordText = audioValue;
                        }
                    }
                    TheoryActivityHelper.showTheoryText(callback, text, wordText);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                TheoryFlashcardDialogFragment flashcard = fragment;
                TheoryActivityHelper callback = flashcard.getCallback();
                // Uses the same empty-string fallbacks as index 1, but sends the values to
                // updateLessonProgress with a fixed 0.75. The callback must be a
                // NewTheoryActivity, or the cast throws ClassCastException.
                if (callback != null) {
                    Word word = flashcard.getFlashcardData();
                    String wordText = "";
                    String text;
                    if (word == null || (text = word.getWord()) == null) {
                        text = "";
                    }
                    Word word1 = flashcard.getFlashcardData();
                    if (word1 != null) {
                        String audioValue = word1.getAudio();
                        if (audioValue != null) {
                            wordText = audioValue;
                        }
                    }
                    ((NewTheoryActivity) callback).updateLessonProgress(text, wordText, 0.75F);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                TheoryFlashcardDialogFragment flashcard = fragment;
                Word word = flashcard.getFlashcardData();
                // Unlike indexes 1 and 2, this branch does nothing when the word or its text is
                // null instead of sending an empty string. The NewTheoryActivity cast applies here
                // as well.
                if (word != null) {
                    String text = word.getWord();
                    if (text != null) {
                        TheoryActivityHelper callback = flashcard.getCallback();
                        if (callback != null) {
                            ((NewTheoryActivity) callback).openWordDetail(text);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
