package app.ui.binding;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheoryFlashcardView;

/**
 * Views of the theory flashcard page: a top bar with the back and info buttons, the two-sided card,
 * and a bottom row with the audio button and the flip button (button3). The resources hold no
 * layout for this page, so inflate builds the tree in code.
 */
public final class TheoryFlashcardFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton backButton;
    public final ImageButton infoButton;
    public final TheoryFlashcardView binding;
    public final ImageButton audioButton;
    public final TextButton button3;

    public TheoryFlashcardFragmentBinding(LinearLayout root, ImageButton backButton, ImageButton infoButton,
            TheoryFlashcardView binding, ImageButton audioButton, TextButton button3) {
        this.root = root;
        this.backButton = backButton;
        this.infoButton = infoButton;
        this.binding = binding;
        this.audioButton = audioButton;
        this.button3 = button3;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TheoryFlashcardFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        ImageButton backButton = new ImageButton(context, null);
        View spacer = new View(context);
        ImageButton infoButton = new ImageButton(context, null);
        topBar.addView(backButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topBar.addView(spacer, new LinearLayout.LayoutParams(0, 0, 1f));
        topBar.addView(infoButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TheoryFlashcardView card = new TheoryFlashcardView(context, null);
        root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bottomRow = new LinearLayout(context);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageButton audioButton = new ImageButton(context, null);
        TextButton button3 = new TextButton(context);
        button3.setGravity(Gravity.CENTER);
        bottomRow.addView(audioButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomRow.addView(button3, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bottomRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new TheoryFlashcardFragmentBinding(root, backButton, infoButton, card, audioButton, button3);
    }
}
