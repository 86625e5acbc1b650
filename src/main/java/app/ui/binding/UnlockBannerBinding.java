package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;

/**
 * The unlock banner of a notebook sheet (EventCollector): the banner button itself, its icon and
 * its label, bound from an inflated banner view; [variant] is the merged binding's kind the
 * caller passes (11). Written from its callers.
 */
public final class UnlockBannerBinding implements ViewBinding {
    public final int variant;
    public final LinearButton root;
    public final ImageView icon;
    public final BelmeRiaLineBoxTextView label;

    public UnlockBannerBinding(LinearButton root, ImageView icon, BelmeRiaLineBoxTextView label, int variant) {
        this.variant = variant;
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
