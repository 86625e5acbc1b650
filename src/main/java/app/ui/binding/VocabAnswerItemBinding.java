package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;

/**
 * A flashcard row of the notebook (layout v3_vocab_notebook_answer, ListItemAdapter kind 0), its
 * views in the adapter's lookup (id) order: the action button, the card image, the selection
 * frame, the word, then the three line texts, taken in the order of their ids as meaning, reading
 * and word (the row binds wordLineText, readingLineText and meaningLineText). Written from its
 * callers.
 */
public final class VocabAnswerItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final FrameButton actionButton;
    public final ImageView imageView;
    public final FrameLayout selectionFrame;
    public final TextView wordText;
    public final BelmeRiaLineBoxTextView meaningLineText;
    public final BelmeRiaLineBoxTextView readingLineText;
    public final BelmeRiaLineBoxTextView wordLineText;

    public VocabAnswerItemBinding(LinearLayout root, FrameButton actionButton, ImageView imageView,
            FrameLayout selectionFrame, TextView wordText, BelmeRiaLineBoxTextView meaningLineText,
            BelmeRiaLineBoxTextView readingLineText, BelmeRiaLineBoxTextView wordLineText) {
        this.root = root;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.selectionFrame = selectionFrame;
        this.wordText = wordText;
        this.meaningLineText = meaningLineText;
        this.readingLineText = readingLineText;
        this.wordLineText = wordLineText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
