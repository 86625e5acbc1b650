package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGameTopBarView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWhackFieldView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWhackPromptView;

/**
 * Views of the notebook whack game screen (fragment_belme_ria_whack_game) that GameFragment binds: the
 * screen body (its width is the game's viewport), the game top bar, the whack prompt (with its hint
 * button) and the whack field.
 */
public final class FragmentBelmeRiaWhackGameBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View screenBody;

    @NonNull
    public final BelmeRiaGameTopBarView topBar;

    @NonNull
    public final BelmeRiaWhackPromptView whackPrompt;

    @NonNull
    public final BelmeRiaWhackFieldView whackField;

    private FragmentBelmeRiaWhackGameBinding(@NonNull View rootView, @NonNull View screenBody, @NonNull BelmeRiaGameTopBarView topBar, @NonNull BelmeRiaWhackPromptView whackPrompt, @NonNull BelmeRiaWhackFieldView whackField) {
        this.rootView = rootView;
        this.screenBody = screenBody;
        this.topBar = topBar;
        this.whackPrompt = whackPrompt;
        this.whackField = whackField;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBelmeRiaWhackGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_belme_ria_whack_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBelmeRiaWhackGameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_whack_body;
            View screenBody = ViewBindings.findChildViewById(rootView, id);
            if (screenBody == null) {
                break missingId;
            }
            id = R.id.view_whack_top_bar;
            BelmeRiaGameTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.view_whack_prompt;
            BelmeRiaWhackPromptView whackPrompt = ViewBindings.findChildViewById(rootView, id);
            if (whackPrompt == null) {
                break missingId;
            }
            id = R.id.view_whack_field;
            BelmeRiaWhackFieldView whackField = ViewBindings.findChildViewById(rootView, id);
            if (whackField == null) {
                break missingId;
            }
            return new FragmentBelmeRiaWhackGameBinding(rootView, screenBody, topBar, whackPrompt, whackField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
