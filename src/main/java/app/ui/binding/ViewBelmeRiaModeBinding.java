package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;

/**
 * Views of the study-mode chip (view_belme_ria_mode, a merge layout inflated into
 * vocab.notebook.BelmeRiaModeView): the ring and the filled circle behind the icon, the overlay the
 * chip fades with, the mode icon and the mode name below it.
 */
public final class ViewBelmeRiaModeBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final View ringView;

    @NonNull
    public final View fillView;

    @NonNull
    public final View inputField;

    @NonNull
    public final ImageView modeIcon;

    @NonNull
    public final TextView modeName;

    /** The tile face, its badge and lock, the done label (EventCollector kind 5 draws the picker's tiles on them). */
    public final View card;
    public final View badge;
    public final ImageView badgeIcon;
    public final View doneLabel;
    public final View lockOverlay;

    private ViewBelmeRiaModeBinding(@NonNull ViewGroup rootView, @NonNull View ringView, @NonNull View fillView, @NonNull View inputField, @NonNull ImageView modeIcon, @NonNull TextView modeName) {
        this.rootView = rootView;
        this.ringView = ringView;
        this.fillView = fillView;
        this.inputField = inputField;
        this.modeIcon = modeIcon;
        this.modeName = modeName;
        this.card = rootView.findViewById(R.id.view_mode_card);
        this.badge = rootView.findViewById(R.id.view_mode_badge);
        this.badgeIcon = rootView.findViewById(R.id.image_mode_badge_icon);
        this.doneLabel = rootView.findViewById(R.id.text_mode_done);
        this.lockOverlay = rootView.findViewById(R.id.view_mode_lock_overlay);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The layout's root is a merge tag, so the views go straight into [parent]. */
    @NonNull
    public static ViewBelmeRiaModeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_belme_ria_mode, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewBelmeRiaModeBinding bind(@NonNull ViewGroup rootView) {
        int id;
        missingId: {
            id = R.id.view_mode_ring;
            View ringView = ViewBindings.findChildViewById(rootView, id);
            if (ringView == null) {
                break missingId;
            }
            id = R.id.view_mode_fill;
            View fillView = ViewBindings.findChildViewById(rootView, id);
            if (fillView == null) {
                break missingId;
            }
            id = R.id.view_mode_input;
            View inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            id = R.id.image_mode_icon;
            ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
            if (modeIcon == null) {
                break missingId;
            }
            id = R.id.text_mode_name;
            TextView modeName = ViewBindings.findChildViewById(rootView, id);
            if (modeName == null) {
                break missingId;
            }
            return new ViewBelmeRiaModeBinding(rootView, ringView, fillView, inputField, modeIcon, modeName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
