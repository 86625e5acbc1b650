package com.belmevex.heyjapan.fragment.theory;

import app.callbacks3.IndexListener;
import app.dispatch11.CallbackDispatcher;
import app.dispatch5.TaggedListener;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

/**
 * TheoryWordListFragment's note listener (its WordAdapter's noteListener): opens the note editor
 * for one word, prefilled with its current note. The saved text comes back through
 * TaggedListener kind 18 (updateNote); closing the dialog runs CallbackDispatcher kind 12, which
 * keeps the keyboard hidden. Same shape as WordNoteEditListener for TheoryWordFragment.
 */
public final class WordEventListener implements IndexListener {
    public final TheoryWordListFragment fragment;

    public WordEventListener(TheoryWordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIndexSelected(int index) {
        TheoryWordListFragment f = fragment;
        // Out-of-range indexes and a detached fragment open no dialog.
        if (f.words != null && index >= 0 && index < f.words.size() && f.getActivity() != null) {
            // A null note starts the dialog with empty text.
            String initialText = (f.words.get(index).getString_notes() != null)
                    ? f.words.get(index).getString_notes()
                    : "";

            HeyJapanHelper.showEditTextDialog(
                    f.getActivity(),
                    initialText,
                    new TaggedListener(this, index, 18),
                    new CallbackDispatcher(this, 12)
            );
        }
    }
}
