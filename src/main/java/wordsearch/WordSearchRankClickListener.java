package wordsearch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchRankActivity;

/**
 * The click listener that WordSearchRankActivity_ViewBinding sets on its views; index is the
 * view's selector there (week 0, month 1, all 2, try-again 3, back 4). Every click goes to the activity's
 * action(View).
 */
public final class WordSearchRankClickListener extends DebouncingOnClickListener {
    public final WordSearchRankActivity target;
    public final int index;

    public WordSearchRankClickListener(WordSearchRankActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void doClick(View view) {
        target.action(view);
    }
}
