/*
 * Opens a text dialog to edit the note of the chosen word in an AccountTheoryView. The dialog is
 * prefilled with the current note, or with an empty string when the word has none. The note is
 * saved only when the entered text differs from the old one, and dismissing the dialog hides the
 * keyboard.
 */
package com.belmevex.heyjapan.view.view_custom.user;

import android.app.Activity;

import app.callbacks3.IndexListener;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

// ─── Notes listener ───────────────────────────────────────────────────────────

public final class NotesEditorCallback implements IndexListener {
    public final AccountTheoryView view;
    public NotesEditorCallback(AccountTheoryView view) { this.view = view; }

    @Override public void onIndexSelected(int index) {
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            if (index < view.wordList.size() && view.wordList.get(index).getId_word() != null) {
                String old = view.wordList.get(index).getString_notes() != null
                        ? view.wordList.get(index).getString_notes() : "";
                HeyJapanHelper.showEditTextDialog(
                        activity,
                        old,
                        response -> {
                            // Unchanged text triggers no save; this includes an empty entry for a
                            // word that had no note.
                            if (!response.equals(old)) {
                                view.saveWordToNotebook(index, response);
                            }
                        },
                        () -> HeyJapanHelper.hideKeyboard(activity)
                );
            }
        }
    }
}
