/*
 * A no-argument callback bound to one TheoryFlashcardFragment, whose action is picked by the int
 * passed at construction. Mode 0 reads the fragment's Word argument, modes 1 and 2 pass the
 * current card's word text and audio to the fragment's listener, and any other mode opens the word
 * detail for the card. Every branch except the argument lookup returns Unit.INSTANCE and quietly
 * does nothing when the listener is null.
 */
package app.base;

import android.os.Bundle;
import app.common.BaseDecoderUtils;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.theory.Word;
import app.theory2.TheoryActivityHelper;
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity;

public final class ArgumentLoader implements Function0 {
    /**
     * Despite its name this is a branch selector, not a resource: 0 argument lookup, 1 show theory
     * text, 2 progress update, anything else word detail.
     */
    public final int labelResId;
    public final TheoryFlashcardFragment fragment;

    public ArgumentLoader(TheoryFlashcardFragment fragment, int labelResId) {
        this.labelResId = labelResId;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.labelResId) {
            case 0: {
                Bundle args = this.fragment.getArguments();
                // Yields null when the fragment has no arguments bundle; otherwise the Word stored
                // under "arg_word", read through the compat helper.
                return args != null ? (Word) BaseDecoderUtils.Companion.getParcelableCompat(args, "arg_word", Word.class) : null;
            }
            case 1: {
                TheoryFlashcardFragment fragment = this.fragment;
                TheoryActivityHelper listener = fragment.listener;
                if (listener != null) {
                    Word word = fragment.getCard();
                    String audio = "";
                    String str;
                    // A null card and a null word text both fall back to an empty string, so
                    // showTheoryText never receives null text.
                    if (word == null || (str = word.getWord()) == null) {
                        str = "";
                    }
                    // getCard is read a second time for the audio; a null card or null audio
                    // leaves audio as the empty string.
                    Word card = fragment.getCard();
                    if (card != null) {
                        String str2 = card.getAudio();
                        if (str2 != null) {
                            audio = str2;
                        }
                    }
                    TheoryActivityHelper.showTheoryText(listener, str, audio);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                TheoryFlashcardFragment fragment = this.fragment;
                TheoryActivityHelper listener = fragment.listener;
                // The listener is cast to NewTheoryActivity below, so in this mode it must be that
                // activity or a ClassCastException is thrown; 0.75f is passed through unchanged to
                // updateLessonProgress.
                if (listener != null) {
                    Word word = fragment.getCard();
                    String audio = "";
                    String str;
                    if (word == null || (str = word.getWord()) == null) {
                        str = "";
                    }
                    Word card = fragment.getCard();
                    if (card != null) {
                        String str2 = card.getAudio();
                        if (str2 != null) {
                            audio = str2;
                        }
                    }
                    ((NewTheoryActivity) listener).updateLessonProgress(str, audio, 0.75f);
                }
                return Unit.INSTANCE;
            }
            // Unlike modes 1 and 2 nothing is replaced with empty strings: the detail opens only
            // when the card, its word text and the listener are all non-null.
            default: {
                TheoryFlashcardFragment fragment = this.fragment;
                Word card = fragment.getCard();
                if (card != null) {
                    String wordText = card.getWord();
                    if (wordText != null) {
                        TheoryActivityHelper listener = fragment.listener;
                        if (listener != null) {
                            ((NewTheoryActivity) listener).openWordDetail(wordText);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
