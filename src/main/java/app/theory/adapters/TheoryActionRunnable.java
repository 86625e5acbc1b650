/*
 * Runs one of two actions for a word row, chosen by the mode given to the constructor. Mode 0
 * passes the word's text and audio to TheoryActivityHelper.showTheoryText, and any other mode
 * opens the word's detail on NewTheoryActivity. Each call reads holder.item at execute time, so it
 * acts on whatever word the holder shows at that moment. Neither action does anything while the
 * holder's listener is null.
 */
package app.theory.adapters;

import app.callbacks3.ActionCallback;
import app.theory2.TheoryActivityHelper;
import app.theory.Word;

import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity;

public final class TheoryActionRunnable implements ActionCallback {
    public final int mode;
    public final TheoryWordViewHolder owner;

    public TheoryActionRunnable(TheoryWordViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = holder;
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0: {
                TheoryWordViewHolder holder = this.owner;
                TheoryActivityHelper listener = holder.listener;
                if (listener != null) {
                    Word word = holder.item;
                    String textTheory = "";
                    String str;
                    // A null word, or a word whose text is null, sends an empty string rather than
                    // null.
                    if (word == null || (str = word.getWord()) == null) {
                        str = "";
                    }
                    // A missing audio value leaves the second argument as "".
                    if (word != null) {
                        String id = word.getAudio();
                        if (id != null) {
                            textTheory = id;
                        }
                    }
                    TheoryActivityHelper.showTheoryText(listener, str, textTheory);
                }
                break;
            }
            default: {
                TheoryWordViewHolder holder = this.owner;
                TheoryActivityHelper listener = holder.listener;
                if (listener != null) {
                    Word word = holder.item;
                    String str;
                    if (word == null || (str = word.getWord()) == null) {
                        str = "";
                    }
                    // In this mode the listener must actually be a NewTheoryActivity; any other
                    // TheoryActivityHelper makes this cast throw ClassCastException.
                    NewTheoryActivity theory = (NewTheoryActivity) listener;
                    theory.openWordDetail(str);
                }
                break;
            }
        }
    }
}
