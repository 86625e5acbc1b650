/*
 * Deferred action that saves the word at a fixed position of an AccountTheoryView to the notebook
 * with an empty note.
 */
package com.belmevex.heyjapan.view.view_custom.user;

import android.app.Activity;

import app.callbacks3.ActionCallback;

public final class WordSaveRunnable implements ActionCallback {
    public final AccountTheoryView view;
    public final int position;
    public final Activity activity;

    public WordSaveRunnable(AccountTheoryView view, int position, Activity activity) {
        this.view     = view;
        this.position = position;
        this.activity = activity;
    }

    @Override public void execute() {
        // The bounds and id are checked when the action runs, not when it is created, since the
        // word list may have changed in between.
        if (position < view.wordList.size() && activity != null && view.wordList.get(position).getId_word() != null) {
            view.saveWordToNotebook(position, "");
        }
    }
}
