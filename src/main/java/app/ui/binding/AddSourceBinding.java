package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The vocab notebook add-source sheet (bottom_sheet_belme_ria_add_source): a back button and the
 * two included option rows. BelmeRiaAddSourceBottomSheet looks the views up itself.
 */
public final class AddSourceBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final SourceOptionBinding newSourceOption;
    public final SourceOptionBinding pickExistingOption;

    public AddSourceBinding(LinearLayout root, ImageView backButton, SourceOptionBinding newSourceOption,
            SourceOptionBinding pickExistingOption) {
        this.root = root;
        this.backButton = backButton;
        this.newSourceOption = newSourceOption;
        this.pickExistingOption = pickExistingOption;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
