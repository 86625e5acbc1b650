package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * Views of the writing exercise's word-done sheet (vocab_notebook_writing_word_done) that
 * WritingWordDoneSheet binds: continue, bookmark and sound buttons.
 */
public final class BelmeRiaWritingWordDoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextButton continueButton;

    @NonNull
    public final ImageButton bookMarkButton;

    @NonNull
    public final ImageButton soundButton;

    private BelmeRiaWritingWordDoneBinding(@NonNull LinearLayout rootView, @NonNull TextButton continueButton,
            @NonNull ImageButton bookMarkButton, @NonNull ImageButton soundButton) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.bookMarkButton = bookMarkButton;
        this.soundButton = soundButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BelmeRiaWritingWordDoneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.writing_word_done_continue;
            TextButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }
            id = R.id.writing_word_done_bookmark;
            ImageButton bookMarkButton = ViewBindings.findChildViewById(rootView, id);
            if (bookMarkButton == null) {
                break missingId;
            }
            id = R.id.writing_word_done_sound;
            ImageButton soundButton = ViewBindings.findChildViewById(rootView, id);
            if (soundButton == null) {
                break missingId;
            }
            return new BelmeRiaWritingWordDoneBinding((LinearLayout) rootView, continueButton, bookMarkButton,
                    soundButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
