/*
 * Custom view that inflates view_toggle_card, binds its badge, icon and title children through
 * MultiViewBinding, and sets the icon and label from the given resource ids. setSelected tints the
 * icon and title from theme attributes, using accentColor when selected. Once a hide has been
 * requested, hideButton hides one view and records this in the shared AppSettings.hasShown flag.
 */
package app.ui.nav;

import com.belmevex.heyjapan.R;
import app.transport.dispatch.TaskDispatcher;
import app.ui.binding.MultiViewBinding;

import app.util2.ColorCompat;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.MediaHelper;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ToggleCardView extends FrameLayout {

    public boolean selected;
    public boolean hideRequested;
    public final MultiViewBinding binding;
    public final int iconRes;
    public final TaskDispatcher callback;

    public ToggleCardView(Context context, int iconRes, int iconId, int labelId, TaskDispatcher callback) {
        super(context);
        this.selected = false;
        this.hideRequested = false;
        View view = LayoutInflater.from(context).inflate(R.layout.view_toggle_card, null, false);
        // missingId moves forward before each lookup, so the exception reports the first of
        // badge_button, content_view and text_title that is absent.
        int missingId = R.id.badge_button;
        TextButton badgeButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.badge_button);
        if (badgeButton != null) {
            missingId = R.id.content_view;
            ImageView contentView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.content_view);
            if (contentView != null) {
                missingId = R.id.text_title;
                TextButton titleView = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text_title);
                if (titleView != null) {
                    ConstraintButton rootLayout = (ConstraintButton) view;
                    binding = new MultiViewBinding(rootLayout, badgeButton, contentView, titleView, rootLayout);
                    addView(rootLayout);
                    this.iconRes = iconRes;
                    this.callback = callback;
                    contentView.setImageResource(iconId);
                    titleView.setText(labelId);
                    // selected is still false from the start of the constructor, so applyStyle is
                    // always applied.
                    if (selected) return;
                    rootLayout.applyStyle(new TaskDispatcher(this, 7));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void hideButton() {
        // Does nothing until hideRequested is true. Clearing the flag afterwards makes a second
        // call do nothing until it is set again.
        if (!hideRequested) {
            return;
        }
        ((TextButton) binding.rootLayout).setVisibility(View.GONE);
        hideRequested = false;
        // hasShown is static, so the flag is shared by every instance and outlives this view.
        AppSettings.hasShown = true;
    }

    @Override // android.view.View
    public final boolean isSelected() {
        return this.selected;
    }

    @Override // android.view.View
    public void setSelected(boolean selected) {
        // Returns early on an unchanged state, so the tint is not recomputed.
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        MultiViewBinding views = binding;
        ImageView contentView = (ImageView) views.contentView;
        Context context = getContext();
        // When selected, the icon uses accentColor. Otherwise the attribute given by the numeric
        // id is resolved instead.
        int iconColorAttr = selected ? R.attr.accentColor : 2130969507;
        // Reading this field makes sure MediaHelper is initialized
        MediaPlayer player = MediaHelper.mediaPlayer;
        // Resolve the theme attribute to a color, either via its resource or its raw value
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, an attribute that points at a color resource leaves that
        // resource's id in resourceId, and the color is loaded through ColorCompat. When
        // resourceId is 0, the resolved data itself is used as the color.
        context.getTheme().resolveAttribute(iconColorAttr, value, true);
        int resourceId = value.resourceId;
        contentView.setColorFilter(resourceId != 0 ? ColorCompat.getColor(context, resourceId) : value.data);

        TextView titleView = (TextButton) views.titleView;
        Context titleContext = getContext();
        // The title follows the same pattern with its own unselected attribute. Icon and title can
        // therefore differ when unselected but share accentColor when selected.
        int textColorAttr = !selected ? 2130969138 : R.attr.accentColor;
        TypedValue textValue = new TypedValue();
        titleContext.getTheme().resolveAttribute(textColorAttr, textValue, true);
        int textResourceId = textValue.resourceId;
        titleView.setTextColor(textResourceId != 0 ? ColorCompat.getColor(titleContext, textResourceId) : textValue.data);
    }
}
