/*
 * Runs a tap on a WordItemView2. Mode 0 reports the view's trimmed callback word, kana and romaji
 * to its ResultListener; any other mode reports them, together with the view's index, to its
 * RecordUpdateListener.
 */
package app.furigana;

import app.callbacks3.ActionCallback;

public final class ClickTask implements ActionCallback {
    public final WordItemView2 owner;
    public final int mode;
    public ClickTask(WordItemView2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0: {
                WordItemView2 view = owner;
                view.listener.onRequestComplete(view.callbackWord.trim(), view.callbackKana.trim(), view.callbackRomaji.trim());
                break;
            }
            default: {
                WordItemView2 view = owner;
                view.callback.onRecordUpdated(view.index, view.callbackWord.trim(), view.callbackKana.trim(), view.callbackRomaji.trim());
                break;
            }
        }
    }
}
