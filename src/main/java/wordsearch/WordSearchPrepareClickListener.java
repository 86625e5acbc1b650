package wordsearch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchPrepareActivity;

/**
 * The click listener that WordSearchPrepareActivity_ViewBinding sets on its views; index is the
 * view's selector there (rank 0, mode play 1, play 2, mode background 3, mode panel 4, kanji 5, hiragana 6, romaji 7, try again 8, back 9, instructions 10). Every click goes to the activity's
 * action(View).
 */
public final class WordSearchPrepareClickListener extends DebouncingOnClickListener {
    public final WordSearchPrepareActivity target;
    public final int index;

    public WordSearchPrepareClickListener(WordSearchPrepareActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void doClick(View view) {
        target.action(view);
    }
}
