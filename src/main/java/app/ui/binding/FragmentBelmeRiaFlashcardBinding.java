package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView;

/**
 * Views of the notebook flashcard screen (fragment_belme_ria_flashcard) that BelmeRiaFlashcardFragment
 * binds: the session header, the card grid and the card list (one shown at a time), the tap hint,
 * the done button, and the results bar with its show-results and repeat buttons.
 */
public final class FragmentBelmeRiaFlashcardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final BelmeRiaSessionHeaderView header;

    @NonNull
    public final RecyclerView gridView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextView tapHintText;

    @NonNull
    public final TextButton doneButton;

    @NonNull
    public final View resultsBar;

    @NonNull
    public final TextButton showResultsButton;

    @NonNull
    public final TextButton repeatExerciseButton;

    private FragmentBelmeRiaFlashcardBinding(@NonNull View rootView, @NonNull BelmeRiaSessionHeaderView header,
            @NonNull RecyclerView gridView, @NonNull RecyclerView listView, @NonNull TextView tapHintText,
            @NonNull TextButton doneButton, @NonNull View resultsBar, @NonNull TextButton showResultsButton,
            @NonNull TextButton repeatExerciseButton) {
        this.rootView = rootView;
        this.header = header;
        this.gridView = gridView;
        this.listView = listView;
        this.tapHintText = tapHintText;
        this.doneButton = doneButton;
        this.resultsBar = resultsBar;
        this.showResultsButton = showResultsButton;
        this.repeatExerciseButton = repeatExerciseButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBelmeRiaFlashcardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_belme_ria_flashcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBelmeRiaFlashcardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.flashcard_header;
            BelmeRiaSessionHeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.flashcard_grid;
            RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }
            id = R.id.flashcard_list;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }
            id = R.id.flashcard_tap_hint;
            TextView tapHintText = ViewBindings.findChildViewById(rootView, id);
            if (tapHintText == null) {
                break missingId;
            }
            id = R.id.flashcard_done;
            TextButton doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }
            id = R.id.flashcard_results_bar;
            View resultsBar = ViewBindings.findChildViewById(rootView, id);
            if (resultsBar == null) {
                break missingId;
            }
            id = R.id.flashcard_show_results;
            TextButton showResultsButton = ViewBindings.findChildViewById(rootView, id);
            if (showResultsButton == null) {
                break missingId;
            }
            id = R.id.flashcard_repeat;
            TextButton repeatExerciseButton = ViewBindings.findChildViewById(rootView, id);
            if (repeatExerciseButton == null) {
                break missingId;
            }
            return new FragmentBelmeRiaFlashcardBinding(rootView, header, gridView, listView, tapHintText,
                    doneButton, resultsBar, showResultsButton, repeatExerciseButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
