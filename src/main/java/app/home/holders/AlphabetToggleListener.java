/*
 * Click handler for the script toggle. The index fixes which script a button asks for, and target
 * holds the script already in use, so a click reaches the owner's listener only when it would
 * change the selection.
 */
package app.home.holders;

import android.view.View;

import app.course.model.ScriptMode;

// Switches the owner to Hiragana (index 0) or Katakana (any other index) unless already selected.
public final class AlphabetToggleListener implements View.OnClickListener {

    public final int index;
    public final ScriptMode target;
    public final LinearButtonHolder owner;

    public AlphabetToggleListener(ScriptMode target, LinearButtonHolder owner, int index) {
        this.index = index;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // For example, index 0 with target KATAKANA calls onScriptSelected(HIRAGANA), while index
        // 0 with target HIRAGANA does nothing.
        if (this.index == 0) {
            if (this.target != ScriptMode.HIRAGANA) {
                this.owner.getListener().onScriptSelected(ScriptMode.HIRAGANA);
            }
            return;
        }
        if (this.target != ScriptMode.KATAKANA) {
            this.owner.getListener().onScriptSelected(ScriptMode.KATAKANA);
        }
    }
}
