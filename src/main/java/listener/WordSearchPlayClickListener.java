package listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchPlayActivity;
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPlayActivity_ViewBinding;

/**
 * The click listener that WordSearchPlayActivity_ViewBinding sets on its back view (index 2).
 * Every click goes to the activity's action(View).
 */
public final class WordSearchPlayClickListener extends DebouncingOnClickListener {
    public final WordSearchPlayActivity_ViewBinding binding;
    public final WordSearchPlayActivity target;
    public final int index;

    public WordSearchPlayClickListener(WordSearchPlayActivity_ViewBinding binding, WordSearchPlayActivity target, int index) {
        this.binding = binding;
        this.target = target;
        this.index = index;
    }

    @Override
    public void doClick(View view) {
        target.action(view);
    }
}
