package wordsearch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchResultActivity;

/**
 * The click listener that WordSearchResultActivity_ViewBinding sets on its views; index is the
 * view's selector there (rank 0, back 1, try-again 2). Every click goes to the activity's
 * action(View).
 */
public final class WordSearchResultClickListener extends DebouncingOnClickListener {
    public final WordSearchResultActivity target;
    public final int index;

    public WordSearchResultClickListener(WordSearchResultActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void doClick(View view) {
        target.action(view);
    }
}
