package listeners;

import android.view.View;

import com.belmevex.heyjapan.activity.word_game.WordGamePrepareActivity;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener that WordGamePrepareActivity_ViewBinding sets on each bound view; index is the view's place
 * in the binding (start, try again, back, rank). Every click goes to the activity's action(View).
 */
public final class WordGamePrepareClickListener extends DebouncingOnClickListener {
    public final WordGamePrepareActivity target;
    public final int index;

    public WordGamePrepareClickListener(WordGamePrepareActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void doClick(View view) {
        target.action(view);
    }
}
