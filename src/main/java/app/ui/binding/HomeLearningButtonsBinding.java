/*
 * Holds direct references to two LinearButtons, an image and a label so callers reach them without
 * repeated lookups. Both constructors fill every field, and getRoot() hands back the primary
 * button.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;


public final class HomeLearningButtonsBinding implements ViewBinding {
    public final int rootKind;

    public final LinearButton button;

    public final ImageView hlHomeNewBtnImg;

    public final TextView hlHomeNewBtnLabel;

    public final LinearButton actionButton;

    public HomeLearningButtonsBinding(LinearButton button, ImageView hlHomeNewBtnImg, TextView hlHomeNewBtnLabel,
            LinearButton actionButton, int rootKind) {
        this.rootKind = rootKind;
        this.button = button;
        this.hlHomeNewBtnImg = hlHomeNewBtnImg;
        this.hlHomeNewBtnLabel = hlHomeNewBtnLabel;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        // Every branch, including default, returns button, so the stored rootKind never changes
        // which view is the root.
        switch (rootKind) {
            case 0: return button;
            case 1: return button;
            default: return button;
        }
    }

    public HomeLearningButtonsBinding(LinearButton button, LinearButton actionButton, ImageView hlHomeNewBtnImg,
            TextView hlHomeNewBtnLabel) {
        // Takes the action button second and fixes rootKind at 0, and yields the same root as the
        // other constructor.
        rootKind = 0;
        this.button = button;
        this.actionButton = actionButton;
        this.hlHomeNewBtnImg = hlHomeNewBtnImg;
        this.hlHomeNewBtnLabel = hlHomeNewBtnLabel;
    }
}
