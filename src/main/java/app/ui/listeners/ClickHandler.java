package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;

import app.grammar.WordCardViewHolder;


import androidx.appcompat.app.AlertDialog;

import app.callbacks3.ActionCallback;

/**
 * One listener for three click behaviours chosen by type; the six Object slots must hold the types
 * cast in that branch, or onClick throws ClassCastException.
 */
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
            // case 1 (the theory script display switches dialog) moved to app.ui.listeners.ScriptDisplaySwitchClick
            // (nothing creates ClickHandler with 1).
            // Any type other than 0 or 1 lands here.
            default:
                WordCardViewHolder holder = (WordCardViewHolder) this.first;
                String original = (String) this.second;
                String sound = (String) this.third;
                String meaning = (String) this.fourth;
                TheoryWordLessonObject.Theorize.Word word = (TheoryWordLessonObject.Theorize.Word) this.fifth;
                String level = (String) this.sixth;
                // isSpeaking limits the detailed bind to the first click; every click still flips
                // the card.
                if (!holder.isSpeaking) {
                    holder.isSpeaking = true;
                    holder.bindDetailedContent(original, sound, meaning, word, level);
                }
                holder.flipCard();
                return;
        }
    }
}
