package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * Views of the add-word store sheet (bottom_sheet_belme_ria_add_word_store) that
 * BelmeRiaAddWordStoreBottomSheet binds: the included header, the greeting, the search input box
 * with its field and paste / clear buttons, the form container with its three option rows (new
 * word, from history, from existing), the cancel and save buttons, and the undo snackbar.
 */
public final class BelmeRiaAddWordStoreBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final BelmeRiaStoreHeaderBinding includeAddStoreHeader;

    @NonNull
    public final TextView textAddStoreGreeting;

    @NonNull
    public final LinearLayout layoutAddStoreInput;

    @NonNull
    public final EditText editAddStoreSearch;

    @NonNull
    public final View buttonAddStorePaste;

    @NonNull
    public final View buttonAddStoreClear;

    @NonNull
    public final LinearLayout containerAddStoreForm;

    @NonNull
    public final BelmeRiaStoreOptionRowBinding rowAddStoreNew;

    @NonNull
    public final BelmeRiaStoreOptionRowBinding rowAddStoreHistory;

    @NonNull
    public final BelmeRiaStoreOptionRowBinding rowAddStoreExisting;

    @NonNull
    public final TextButton buttonAddStoreCancel;

    @NonNull
    public final TextButton buttonAddStoreSave;

    @NonNull
    public final View viewAddStoreUndoSnackbar;

    private BelmeRiaAddWordStoreBinding(@NonNull View rootView, @NonNull BelmeRiaStoreHeaderBinding includeAddStoreHeader, @NonNull TextView textAddStoreGreeting, @NonNull LinearLayout layoutAddStoreInput, @NonNull EditText editAddStoreSearch, @NonNull View buttonAddStorePaste, @NonNull View buttonAddStoreClear, @NonNull LinearLayout containerAddStoreForm, @NonNull BelmeRiaStoreOptionRowBinding rowAddStoreNew, @NonNull BelmeRiaStoreOptionRowBinding rowAddStoreHistory, @NonNull BelmeRiaStoreOptionRowBinding rowAddStoreExisting, @NonNull TextButton buttonAddStoreCancel, @NonNull TextButton buttonAddStoreSave, @NonNull View viewAddStoreUndoSnackbar) {
        this.rootView = rootView;
        this.includeAddStoreHeader = includeAddStoreHeader;
        this.textAddStoreGreeting = textAddStoreGreeting;
        this.layoutAddStoreInput = layoutAddStoreInput;
        this.editAddStoreSearch = editAddStoreSearch;
        this.buttonAddStorePaste = buttonAddStorePaste;
        this.buttonAddStoreClear = buttonAddStoreClear;
        this.containerAddStoreForm = containerAddStoreForm;
        this.rowAddStoreNew = rowAddStoreNew;
        this.rowAddStoreHistory = rowAddStoreHistory;
        this.rowAddStoreExisting = rowAddStoreExisting;
        this.buttonAddStoreCancel = buttonAddStoreCancel;
        this.buttonAddStoreSave = buttonAddStoreSave;
        this.viewAddStoreUndoSnackbar = viewAddStoreUndoSnackbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BelmeRiaAddWordStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_belme_ria_add_word_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BelmeRiaAddWordStoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.include_add_store_header;
            View includeAddStoreHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (includeAddStoreHeaderView == null) {
                break missingId;
            }
            BelmeRiaStoreHeaderBinding includeAddStoreHeader = BelmeRiaStoreHeaderBinding.bind(includeAddStoreHeaderView);
            id = R.id.text_add_store_greeting;
            TextView textAddStoreGreeting = ViewBindings.findChildViewById(rootView, id);
            if (textAddStoreGreeting == null) {
                break missingId;
            }
            id = R.id.layout_add_store_input;
            LinearLayout layoutAddStoreInput = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddStoreInput == null) {
                break missingId;
            }
            id = R.id.edit_add_store_search;
            EditText editAddStoreSearch = ViewBindings.findChildViewById(rootView, id);
            if (editAddStoreSearch == null) {
                break missingId;
            }
            id = R.id.button_add_store_paste;
            View buttonAddStorePaste = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddStorePaste == null) {
                break missingId;
            }
            id = R.id.button_add_store_clear;
            View buttonAddStoreClear = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddStoreClear == null) {
                break missingId;
            }
            id = R.id.container_add_store_form;
            LinearLayout containerAddStoreForm = ViewBindings.findChildViewById(rootView, id);
            if (containerAddStoreForm == null) {
                break missingId;
            }
            id = R.id.row_add_store_new;
            View rowAddStoreNewView = ViewBindings.findChildViewById(rootView, id);
            if (rowAddStoreNewView == null) {
                break missingId;
            }
            BelmeRiaStoreOptionRowBinding rowAddStoreNew = BelmeRiaStoreOptionRowBinding.bind(rowAddStoreNewView);
            id = R.id.row_add_store_history;
            View rowAddStoreHistoryView = ViewBindings.findChildViewById(rootView, id);
            if (rowAddStoreHistoryView == null) {
                break missingId;
            }
            BelmeRiaStoreOptionRowBinding rowAddStoreHistory = BelmeRiaStoreOptionRowBinding.bind(rowAddStoreHistoryView);
            id = R.id.row_add_store_existing;
            View rowAddStoreExistingView = ViewBindings.findChildViewById(rootView, id);
            if (rowAddStoreExistingView == null) {
                break missingId;
            }
            BelmeRiaStoreOptionRowBinding rowAddStoreExisting = BelmeRiaStoreOptionRowBinding.bind(rowAddStoreExistingView);
            id = R.id.button_add_store_cancel;
            TextButton buttonAddStoreCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddStoreCancel == null) {
                break missingId;
            }
            id = R.id.button_add_store_save;
            TextButton buttonAddStoreSave = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddStoreSave == null) {
                break missingId;
            }
            id = R.id.view_add_store_undo_snackbar;
            View viewAddStoreUndoSnackbar = ViewBindings.findChildViewById(rootView, id);
            if (viewAddStoreUndoSnackbar == null) {
                break missingId;
            }
            return new BelmeRiaAddWordStoreBinding(rootView, includeAddStoreHeader, textAddStoreGreeting, layoutAddStoreInput, editAddStoreSearch, buttonAddStorePaste, buttonAddStoreClear, containerAddStoreForm, rowAddStoreNew, rowAddStoreHistory, rowAddStoreExisting, buttonAddStoreCancel, buttonAddStoreSave, viewAddStoreUndoSnackbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
