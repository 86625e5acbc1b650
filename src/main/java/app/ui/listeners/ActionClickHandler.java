/*
 * Click listener that, whatever type it is built with, treats its five objects as a word card
 * holder, the word's original, furigana and meaning strings, and the word model. The first click
 * binds simple content and sets the holder's isSaved flag. Later clicks skip the binding, and
 * every click flips the card.
 */
package app.ui.listeners;

import android.view.View;

import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

import app.grammar.WordCardViewHolder;

import java.util.List;

public final class ActionClickHandler implements View.OnClickListener {

    public final int type;
    public final Object first;

    public final Object second;
    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public ActionClickHandler(Object first, Object second, Object third, Object fourth, Object fifth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int handlerType = this.type;
        Object fifthValue = this.fifth;
        Object thirdValue = this.third;
        // Every type lands in the default branch. Constructor arguments of the wrong class throw
        // ClassCastException here, on click, not at construction.
        switch (handlerType) {
            // case 0 (DivKit's DivActionBinder click role: library code R8 merged in) moved to
            // app.ui.listeners.DivActionBinderClickRoles (nothing creates ActionClickHandler with 0).
            default:
                WordCardViewHolder holder = (WordCardViewHolder) this.first;
                String original = (String) this.second;
                String furigana = (String) thirdValue;
                String meaning = (String) this.fourth;
                TheoryWordLessonObject.Theorize.Word word = (TheoryWordLessonObject.Theorize.Word) fifthValue;
                // The flag is stored on the holder, so another handler for the same holder also
                // skips binding once it is set.
                if (!holder.isSaved) {
                    holder.isSaved = true;
                    holder.bindSimpleContent(original, furigana, meaning, word);
                }
                holder.flipCard();
                return;
        }
    }
}
