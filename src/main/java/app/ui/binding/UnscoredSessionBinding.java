package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView;

/**
 * The views of the flashcard/writing session screen (BelmeRiaSessionFragment,
 * fragment_vocab_notebook_unscored_session): the session header with its two labels, and the result
 * panel shown once the session is finished.
 */
@SuppressWarnings({"JavaDoc", "unused"})
public final class UnscoredSessionBinding implements ViewBinding {

    /** The result panel (unscored_result_panel) and its close button. */
    public static final class ResultPanel {
        @NonNull
        public final FrameLayout root;
        @NonNull
        public final ImageButton closeButton;

        ResultPanel(@NonNull FrameLayout root, @NonNull ImageButton closeButton) {
            this.root = root;
            this.closeButton = closeButton;
        }
    }

    @NonNull
    public final FrameLayout root;
    @NonNull
    public final BelmeRiaSessionHeaderView tabContainer;
    @NonNull
    public final TextView currentLabel;
    @NonNull
    public final TextView nextLabel;
    @NonNull
    public final ResultPanel progressBar;
    @NonNull
    public final FrameButton reviewContainer;
    @NonNull
    public final TextButton resultActionButton;
    /** The result panel's animation (unscored_result_animation); its end tells the screen the panel has settled. */
    @NonNull
    public final LottieAnimationView resultList;

    private UnscoredSessionBinding(@NonNull FrameLayout root, @NonNull BelmeRiaSessionHeaderView tabContainer,
                                   @NonNull TextView currentLabel, @NonNull TextView nextLabel,
                                   @NonNull ResultPanel progressBar, @NonNull FrameButton reviewContainer,
                                   @NonNull TextButton resultActionButton, @NonNull LottieAnimationView resultList) {
        this.root = root;
        this.tabContainer = tabContainer;
        this.currentLabel = currentLabel;
        this.nextLabel = nextLabel;
        this.progressBar = progressBar;
        this.reviewContainer = reviewContainer;
        this.resultActionButton = resultActionButton;
        this.resultList = resultList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static UnscoredSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_vocab_notebook_unscored_session, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnscoredSessionBinding bind(@NonNull View rootView) {
        int id = R.id.unscored_session_header;
        BelmeRiaSessionHeaderView header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = R.id.unscored_current_label;
            TextView currentLabel = ViewBindings.findChildViewById(rootView, id);
            if (currentLabel != null) {
                id = R.id.unscored_next_label;
                TextView nextLabel = ViewBindings.findChildViewById(rootView, id);
                if (nextLabel != null) {
                    id = R.id.unscored_result_panel;
                    FrameLayout panel = ViewBindings.findChildViewById(rootView, id);
                    if (panel != null) {
                        id = R.id.unscored_result_close;
                        ImageButton closeButton = ViewBindings.findChildViewById(panel, id);
                        if (closeButton != null) {
                            id = R.id.unscored_review_container;
                            FrameButton reviewContainer = ViewBindings.findChildViewById(rootView, id);
                            if (reviewContainer != null) {
                                id = R.id.unscored_result_action;
                                TextButton resultAction = ViewBindings.findChildViewById(rootView, id);
                                if (resultAction != null) {
                                    id = R.id.unscored_result_animation;
                                    LottieAnimationView resultAnimation = ViewBindings.findChildViewById(rootView, id);
                                    if (resultAnimation != null) {
                                        return new UnscoredSessionBinding((FrameLayout) rootView, header, currentLabel, nextLabel,
                                                new ResultPanel(panel, closeButton), reviewContainer, resultAction, resultAnimation);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
