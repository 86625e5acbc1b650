package app.wordsearch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.databinding.ViewWordSearchPlayBinding;
import com.belmevex.heyjapan.view.CircularProgressBar;
import com.belmevex.heyjapan.view.word_search.WordSearchTitleView;
import com.belmevex.heyjapan.view.word_search.WordSearchView;

/**
 * The round board's views (view_word_search_play) under the names the round listeners use:
 * the word list (view_title), the countdown (tv_time), the rotate button (btn_rotate), the
 * extra-words counter (view_count with pb_count and tv_count), the letter grid (view_search), the
 * found-word flash (tv_search_result), the board frame (layout_search) and the round label
 * (tv_level).
 */
public final class WordSearchGameBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final WordSearchTitleView titleView;
    public final TextView timerText;
    public final ImageView backgroundView;
    public final FrameLayout cardContainer;
    public final WordSearchView boardView;
    public final TextView continueButton;
    public final LinearLayout actionButton;
    public final TextView roundText;
    public final CircularProgressBar progressView;
    public final TextView countText;

    public WordSearchGameBinding(ViewWordSearchPlayBinding views) {
        this.rootView = views.getRoot();
        this.titleView = views.viewTitle;
        this.timerText = views.tvTime;
        this.backgroundView = views.btnRotate;
        this.cardContainer = views.viewCount;
        this.boardView = views.viewSearch;
        this.continueButton = views.tvSearchResult;
        this.actionButton = views.layoutSearch;
        this.roundText = views.tvLevel;
        this.progressView = views.pbCount;
        this.countText = views.tvCount;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
