package listeners;

import android.view.View;

import com.belmevex.heyjapan.activity.word_game.WordGameActivity;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener that WordGameActivity_ViewBinding sets on each bound view; index is the view's place
 * in the binding (character, back). Every click goes to the activity's action(View).
 */
public final class WordGameClickListener extends DebouncingOnClickListener {
    public final WordGameActivity target;
    public final int index;

    public WordGameClickListener(WordGameActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void doClick(View view) {
        target.action(view);
    }
}
