package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGameHintButtonView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGameTopBarView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryBoardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryProgressView;

/**
 * Views of the notebook memory game screen (fragment_belme_ria_memory_game) that BelmeRiaGameFragment
 * and its StateRenderer bind: the rounded game window and the content container (kept invisible
 * while loading), the top and bottom background images (one picture split across both), the game
 * top bar, the matched-pairs text and progress, the hint button, the card board, and the overlay
 * image, overlay and blur layer shown when the game ends or the exit dialog is open.
 */
public final class FragmentBelmeRiaMemoryGameBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View viewCustom;

    @NonNull
    public final View container;

    @NonNull
    public final ImageView topBackground;

    @NonNull
    public final ImageView bottomBackground;

    @NonNull
    public final BelmeRiaGameTopBarView topBar;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final BelmeRiaMemoryProgressView progressView;

    @NonNull
    public final BelmeRiaGameHintButtonView hintButton;

    @NonNull
    public final BelmeRiaMemoryBoardView memoryBoard;

    @NonNull
    public final View overlayImage;

    @NonNull
    public final View overlayView;

    @NonNull
    public final View blurLayer;

    private FragmentBelmeRiaMemoryGameBinding(@NonNull View rootView, @NonNull View viewCustom, @NonNull View container, @NonNull ImageView topBackground, @NonNull ImageView bottomBackground, @NonNull BelmeRiaGameTopBarView topBar, @NonNull TextView progressText, @NonNull BelmeRiaMemoryProgressView progressView, @NonNull BelmeRiaGameHintButtonView hintButton, @NonNull BelmeRiaMemoryBoardView memoryBoard, @NonNull View overlayImage, @NonNull View overlayView, @NonNull View blurLayer) {
        this.rootView = rootView;
        this.viewCustom = viewCustom;
        this.container = container;
        this.topBackground = topBackground;
        this.bottomBackground = bottomBackground;
        this.topBar = topBar;
        this.progressText = progressText;
        this.progressView = progressView;
        this.hintButton = hintButton;
        this.memoryBoard = memoryBoard;
        this.overlayImage = overlayImage;
        this.overlayView = overlayView;
        this.blurLayer = blurLayer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBelmeRiaMemoryGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_belme_ria_memory_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBelmeRiaMemoryGameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.view_memory_window;
            View viewCustom = ViewBindings.findChildViewById(rootView, id);
            if (viewCustom == null) {
                break missingId;
            }
            id = R.id.layout_memory_container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.image_memory_top_background;
            ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
            if (topBackground == null) {
                break missingId;
            }
            id = R.id.image_memory_bottom_background;
            ImageView bottomBackground = ViewBindings.findChildViewById(rootView, id);
            if (bottomBackground == null) {
                break missingId;
            }
            id = R.id.view_memory_top_bar;
            BelmeRiaGameTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.text_memory_progress;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }
            id = R.id.view_memory_progress;
            BelmeRiaMemoryProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.view_memory_hint;
            BelmeRiaGameHintButtonView hintButton = ViewBindings.findChildViewById(rootView, id);
            if (hintButton == null) {
                break missingId;
            }
            id = R.id.view_memory_board;
            BelmeRiaMemoryBoardView memoryBoard = ViewBindings.findChildViewById(rootView, id);
            if (memoryBoard == null) {
                break missingId;
            }
            id = R.id.image_memory_overlay;
            View overlayImage = ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }
            id = R.id.view_memory_overlay;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }
            id = R.id.layout_memory_blur;
            View blurLayer = ViewBindings.findChildViewById(rootView, id);
            if (blurLayer == null) {
                break missingId;
            }
            return new FragmentBelmeRiaMemoryGameBinding(rootView, viewCustom, container, topBackground, bottomBackground, topBar, progressText, progressView, hintButton, memoryBoard, overlayImage, overlayView, blurLayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
