package wordsearch;

import android.view.View;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchInstructionsActivity;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener that WordSearchInstructionsActivity_ViewBinding sets on its two views; index
 * is the view's place in the binding (back, play). Every click goes to the activity's action(View).
 */
public final class WordSearchInstructionsClickListener extends DebouncingOnClickListener {
    public final WordSearchInstructionsActivity target;
    public final int index;

    public WordSearchInstructionsClickListener(WordSearchInstructionsActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void doClick(View view) {
        target.action(view);
    }
}
