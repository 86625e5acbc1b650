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
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashFieldView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashPromptView;

/**
 * Views of the notebook slash game screen (fragment_belme_ria_slash_game) that BelmeRiaSlashFragment
 * binds: the game top bar, the prompt (with its hint button) and the slash field.
 */
public final class FragmentBelmeRiaSlashGameBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final BelmeRiaGameTopBarView topBar;

    @NonNull
    public final BelmeRiaSlashPromptView slashPrompt;

    @NonNull
    public final BelmeRiaSlashFieldView slashField;

    private FragmentBelmeRiaSlashGameBinding(@NonNull View rootView, @NonNull BelmeRiaGameTopBarView topBar, @NonNull BelmeRiaSlashPromptView slashPrompt, @NonNull BelmeRiaSlashFieldView slashField) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.slashPrompt = slashPrompt;
        this.slashField = slashField;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBelmeRiaSlashGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_belme_ria_slash_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBelmeRiaSlashGameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.view_slash_top_bar;
            BelmeRiaGameTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.view_slash_prompt;
            BelmeRiaSlashPromptView slashPrompt = ViewBindings.findChildViewById(rootView, id);
            if (slashPrompt == null) {
                break missingId;
            }
            id = R.id.view_slash_field;
            BelmeRiaSlashFieldView slashField = ViewBindings.findChildViewById(rootView, id);
            if (slashField == null) {
                break missingId;
            }
            return new FragmentBelmeRiaSlashGameBinding(rootView, topBar, slashPrompt, slashField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
