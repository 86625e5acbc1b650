package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;

/**
 * The vocab notebook name sheet (sheet_belme_ria_name): title and subtitle, the name field inside
 * its stroked box with a counter, the error row, the cover picker holding the colour dots, and the
 * submit button (label and progress bar).
 */
public final class BelmeRiaNameBottomSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView titleView;
    public final TextView subtitleView;
    public final FrameLayout strokeView;
    public final EditText nameInput;
    public final TextView counterText;
    public final LinearLayout errorView;
    public final TextView errorText;
    public final LinearLayout coverPicker;
    public final LinearLayout chipContainer;
    public final FrameButton submitButton;
    public final TextView submitLabel;
    public final ProgressBar progressBar;

    public BelmeRiaNameBottomSheetBinding(LinearLayout root, TextView titleView, TextView subtitleView,
            FrameLayout strokeView, EditText nameInput, TextView counterText, LinearLayout errorView,
            TextView errorText, LinearLayout coverPicker, LinearLayout chipContainer, FrameButton submitButton,
            TextView submitLabel, ProgressBar progressBar) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.strokeView = strokeView;
        this.nameInput = nameInput;
        this.counterText = counterText;
        this.errorView = errorView;
        this.errorText = errorText;
        this.coverPicker = coverPicker;
        this.chipContainer = chipContainer;
        this.submitButton = submitButton;
        this.submitLabel = submitLabel;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static BelmeRiaNameBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.sheet_belme_ria_name, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int[] ids = {
                R.id.name_sheet_title, R.id.name_sheet_subtitle, R.id.name_sheet_stroke, R.id.name_sheet_input,
                R.id.name_sheet_counter, R.id.name_sheet_error, R.id.name_sheet_error_text,
                R.id.name_sheet_cover_picker, R.id.name_sheet_chips, R.id.name_sheet_submit,
                R.id.name_sheet_submit_label, R.id.name_sheet_progress,
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new BelmeRiaNameBottomSheetBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1],
                (FrameLayout) views[2], (EditText) views[3], (TextView) views[4], (LinearLayout) views[5],
                (TextView) views[6], (LinearLayout) views[7], (LinearLayout) views[8], (FrameButton) views[9],
                (TextView) views[10], (ProgressBar) views[11]);
    }
}
