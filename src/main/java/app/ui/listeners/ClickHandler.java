/*
 * Click listener with two behaviours, chosen by type. Type 1 reads three CustomSwitch states and
 * turns them into a script display mode. If that mode differs from the stored preference, it saves
 * the mode, runs the callback and dismisses the dialog. Any other type flips a word card; on the
 * first click it binds detailed content, including a level string, guarded by the holder's
 * isSpeaking flag.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;

import app.grammar.WordCardViewHolder;


import androidx.appcompat.app.AlertDialog;

import app.callbacks3.ActionCallback;

public final class ClickHandler implements View.OnClickListener {

    public final int type;
    public final Object first;

    public final Object second;
    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public final Object sixth;

    public ClickHandler(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            // case 0 (DivKit's DivActionBinder overflow-menu click role: library code R8 merged in) moved to
            // app.ui.listeners.DivActionBinderClickRoles (nothing creates ClickHandler with 0).
            case 1:
                CustomSwitch view2 = (CustomSwitch) this.first;
                CustomSwitch word_view = (CustomSwitch) this.second;
                CustomSwitch sign_view = (CustomSwitch) this.third;
                Activity activity = (Activity) this.fourth;
                ActionCallback callback = (ActionCallback) this.fifth;
                AlertDialog dialog = (AlertDialog) this.sixth;
                // Map the combination of enabled switches to a script display mode.
                int mode;
                // The checks go from all three switches down to single ones, and the first match
                // wins. For example, the first and third switches checked gives 5, and all three
                // gives 0.
                if (view2.getChecked() && word_view.getChecked() && sign_view.getChecked()) {
                    mode = 0;
                } else if (view2.getChecked() && word_view.getChecked()) {
                    mode = 4;
                } else if (view2.getChecked() && sign_view.getChecked()) {
                    mode = 5;
                } else if (word_view.getChecked() && sign_view.getChecked()) {
                    mode = 6;
                } else if (view2.getChecked()) {
                    mode = 1;
                } else if (word_view.getChecked()) {
                    mode = 2;
                } else if (sign_view.getChecked()) {
                    mode = 3;
                } else {
                    // With no switch checked, the mode falls back to 1, the same as the first
                    // switch alone.
                    mode = 1;
                }
                // When the mode is unchanged, nothing is saved, the callback does not run and the
                // dialog stays open.
                if (AppPreferences.getInstanceOrCreate(activity).getShowScriptTheory() != mode) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the callback may run before the disk write finishes.
                    AppPreferences.getInstanceOrCreate(activity).prefs.edit().putInt("show_script_theory", mode).apply();
                    callback.execute();
                    dialog.dismiss();
                }
                return;
            default:
                WordCardViewHolder holder = (WordCardViewHolder) this.first;
                String original = (String) this.second;
                String sound = (String) this.third;
                String meaning = (String) this.fourth;
                TheoryWordLessonObject.Theorize.Word word = (TheoryWordLessonObject.Theorize.Word) this.fifth;
                String level = (String) this.sixth;
                // Binding runs only on the first click for a holder; later clicks, from this
                // handler or any other that shares the holder, only flip the card.
                if (!holder.isSpeaking) {
                    holder.isSpeaking = true;
                    holder.bindDetailedContent(original, sound, meaning, word, level);
                }
                holder.flipCard();
                return;
        }
    }
}
