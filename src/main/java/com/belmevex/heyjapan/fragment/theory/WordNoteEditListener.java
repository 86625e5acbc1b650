/*
 * Opens a text dialog for editing a TheoryWordFragment word's note when its index is selected,
 * prefilled with the current note. The dialog gets a TaggedListener built from this listener, the
 * index and 19, and a CallbackDispatcher built from this listener and 13.
 */
package com.belmevex.heyjapan.fragment.theory;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import app.callbacks3.IndexListener;
import app.dispatch11.CallbackDispatcher;
import app.dispatch5.TaggedListener;

public final class WordNoteEditListener implements IndexListener {
    public final TheoryWordFragment fragment;

    public WordNoteEditListener(TheoryWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIndexSelected(int index) {
        TheoryWordFragment f = fragment;
        // An index outside words, or a detached fragment, opens nothing; a null note starts the
        // dialog empty.
        if (index >= 0 && index < f.words.size() && f.getActivity() != null) {
            String initialText = (f.words.get(index).getString_notes() != null)
                    ? f.words.get(index).getString_notes()
                    : "";

            HeyJapanHelper.showEditTextDialog(
                    f.getActivity(),
                    initialText,
                    new TaggedListener(this, index, 19),
                    new CallbackDispatcher(this, 13)
            );
        }
    }


}
