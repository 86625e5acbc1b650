package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaRubySentenceView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingCanvasView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingScrollView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingToolbarView;

/**
 * Views of the notebook writing screen (fragment_belme_ria_writing) that BelmeRiaWritingFragment
 * looks up, taken by its constructor in the order the fragment passes them. cardContent and
 * pageTitle are only checked for presence and not kept.
 */
public final class FragmentBelmeRiaWritingBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton backButton;
    public final ImageView bookmarkIcon;
    public final FrameLayout cardFrame;
    public final RecyclerView recyclerView;
    public final BelmeRiaWritingScrollView scrollView;
    public final TextView pageSubtitle;
    public final BelmeRiaLineBoxTextView sourceLineBox;
    public final BelmeRiaLineBoxTextView translationLineBox;
    public final BelmeRiaWritingCanvasView canvasView;
    public final BelmeRiaSessionHeaderView sessionHeaderView;
    public final BelmeRiaWritingToolbarView toolbarView;
    public final View divider;
    public final BelmeRiaRubySentenceView rubyView;

    public FragmentBelmeRiaWritingBinding(LinearLayout root, ImageButton backButton, ImageView bookmarkIcon,
            FrameLayout cardFrame, RecyclerView recyclerView, BelmeRiaWritingScrollView scrollView,
            TextView pageSubtitle, BelmeRiaLineBoxTextView sourceLineBox,
            BelmeRiaLineBoxTextView translationLineBox, BelmeRiaWritingCanvasView canvasView,
            BelmeRiaSessionHeaderView sessionHeaderView, BelmeRiaWritingToolbarView toolbarView, View divider,
            BelmeRiaRubySentenceView rubyView) {
        this.root = root;
        this.backButton = backButton;
        this.bookmarkIcon = bookmarkIcon;
        this.cardFrame = cardFrame;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.pageSubtitle = pageSubtitle;
        this.sourceLineBox = sourceLineBox;
        this.translationLineBox = translationLineBox;
        this.canvasView = canvasView;
        this.sessionHeaderView = sessionHeaderView;
        this.toolbarView = toolbarView;
        this.divider = divider;
        this.rubyView = rubyView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
