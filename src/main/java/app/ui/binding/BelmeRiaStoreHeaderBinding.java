package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;

/**
 * The header of the add-word store sheet (include_belme_ria_store_header): the title, and the menu
 * and info icons in their action row (BelmeRiaAddWordStoreBottomSheet widens both icons' touch area
 * within that row).
 */
public final class BelmeRiaStoreHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView textToolbarTitle;

    @NonNull
    public final LinearLayout layoutToolbarActions;

    @NonNull
    public final ImageView imageToolbarMenu;

    @NonNull
    public final ImageView imageToolbarInfo;

    private BelmeRiaStoreHeaderBinding(@NonNull View rootView, @NonNull TextView textToolbarTitle, @NonNull LinearLayout layoutToolbarActions, @NonNull ImageView imageToolbarMenu, @NonNull ImageView imageToolbarInfo) {
        this.rootView = rootView;
        this.textToolbarTitle = textToolbarTitle;
        this.layoutToolbarActions = layoutToolbarActions;
        this.imageToolbarMenu = imageToolbarMenu;
        this.imageToolbarInfo = imageToolbarInfo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BelmeRiaStoreHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.text_toolbar_title;
            TextView textToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (textToolbarTitle == null) {
                break missingId;
            }
            id = R.id.layout_toolbar_actions;
            LinearLayout layoutToolbarActions = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbarActions == null) {
                break missingId;
            }
            id = R.id.image_toolbar_menu;
            ImageView imageToolbarMenu = ViewBindings.findChildViewById(rootView, id);
            if (imageToolbarMenu == null) {
                break missingId;
            }
            id = R.id.image_toolbar_info;
            ImageView imageToolbarInfo = ViewBindings.findChildViewById(rootView, id);
            if (imageToolbarInfo == null) {
                break missingId;
            }
            return new BelmeRiaStoreHeaderBinding(rootView, textToolbarTitle, layoutToolbarActions, imageToolbarMenu, imageToolbarInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
