package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;

/**
 * One option row of the add-source sheet (layout source_option, included twice): the clickable
 * row itself, its icon in a framed action, title and description, and a badge.
 */
public final class SourceOptionBinding implements ViewBinding {
    public final LinearButton optionButton;
    public final FrameButton actionButton;
    public final ImageView icon;
    public final LinearLayout contentLayout;
    public final BelmeRiaLineBoxTextView title;
    public final BelmeRiaLineBoxTextView description;
    public final TextButton badgeButton;

    public SourceOptionBinding(LinearButton optionButton, FrameButton actionButton, ImageView icon,
            LinearLayout contentLayout, BelmeRiaLineBoxTextView title, BelmeRiaLineBoxTextView description,
            TextButton badgeButton) {
        this.optionButton = optionButton;
        this.actionButton = actionButton;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.title = title;
        this.description = description;
        this.badgeButton = badgeButton;
    }

    @Override
    public View getRoot() {
        return optionButton;
    }

    public static SourceOptionBinding bind(View rootView) {
        int[] ids = {
                R.id.source_option_action, R.id.source_option_icon, R.id.source_option_content,
                R.id.source_option_title, R.id.source_option_description, R.id.source_option_badge,
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new SourceOptionBinding((LinearButton) rootView, (FrameButton) views[0], (ImageView) views[1],
                (LinearLayout) views[2], (BelmeRiaLineBoxTextView) views[3], (BelmeRiaLineBoxTextView) views[4],
                (TextButton) views[5]);
    }
}
