package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;

/**
 * One option row of the add-word store sheet (item_belme_ria_store_option): its title, the action
 * text at its end and the clickable row area.
 */
public final class BelmeRiaStoreOptionRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View buttonItem;

    @NonNull
    public final TextView textItemTitle;

    @NonNull
    public final TextView textItemAction;

    private BelmeRiaStoreOptionRowBinding(@NonNull View rootView, @NonNull View buttonItem, @NonNull TextView textItemTitle, @NonNull TextView textItemAction) {
        this.rootView = rootView;
        this.buttonItem = buttonItem;
        this.textItemTitle = textItemTitle;
        this.textItemAction = textItemAction;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BelmeRiaStoreOptionRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_item;
            View buttonItem = ViewBindings.findChildViewById(rootView, id);
            if (buttonItem == null) {
                break missingId;
            }
            id = R.id.text_item_title;
            TextView textItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (textItemTitle == null) {
                break missingId;
            }
            id = R.id.text_item_action;
            TextView textItemAction = ViewBindings.findChildViewById(rootView, id);
            if (textItemAction == null) {
                break missingId;
            }
            return new BelmeRiaStoreOptionRowBinding(rootView, buttonItem, textItemTitle, textItemAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
