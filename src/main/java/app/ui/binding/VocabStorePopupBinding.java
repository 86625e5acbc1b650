package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * The vocab notebook store popup (dialog_vocab_store_popup): title, the reported word's row
 * ([horizontal]), an error message, a labelled main input ([body]), a labelled second input
 * ([semantic]), the inline [error] text, and the action and cancel buttons.
 */
public final class VocabStorePopupBinding implements ViewBinding {

    /** The row showing the reported word, its reading and meaning. */
    public static final class WordRow {
        public final LinearLayout root;
        public final TextView word;
        public final TextView reading;
        public final TextView meaning;

        public WordRow(LinearLayout root, TextView word, TextView reading, TextView meaning) {
            this.root = root;
            this.word = word;
            this.reading = reading;
            this.meaning = meaning;
        }
    }

    public final LinearLayout root;
    public final TextView title;
    public final WordRow horizontal;
    public final TextView errorMessage;
    public final TextView label;
    public final EditText body;
    public final TextView semanticLabel;
    public final EditText semantic;
    public final TextView error;
    public final TextButton action;
    public final TextButton cancel;

    public VocabStorePopupBinding(LinearLayout root, TextView title, WordRow horizontal, TextView errorMessage,
            TextView label, EditText body, TextView semanticLabel, EditText semantic, TextView error,
            TextButton action, TextButton cancel) {
        this.root = root;
        this.title = title;
        this.horizontal = horizontal;
        this.errorMessage = errorMessage;
        this.label = label;
        this.body = body;
        this.semanticLabel = semanticLabel;
        this.semantic = semantic;
        this.error = error;
        this.action = action;
        this.cancel = cancel;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static VocabStorePopupBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_vocab_store_popup, null, false);
        int[] ids = {
                R.id.store_popup_title, R.id.store_popup_word_row, R.id.store_popup_word, R.id.store_popup_reading,
                R.id.store_popup_meaning, R.id.store_popup_error_message, R.id.store_popup_label,
                R.id.store_popup_body, R.id.store_popup_semantic_label, R.id.store_popup_semantic,
                R.id.store_popup_error, R.id.store_popup_action, R.id.store_popup_cancel,
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        WordRow row = new WordRow((LinearLayout) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4]);
        return new VocabStorePopupBinding((LinearLayout) rootView, (TextView) views[0], row, (TextView) views[5],
                (TextView) views[6], (EditText) views[7], (TextView) views[8], (EditText) views[9],
                (TextView) views[10], (TextButton) views[11], (TextButton) views[12]);
    }
}
