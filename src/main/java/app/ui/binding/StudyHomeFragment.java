package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * The two-button dialog of ButtonBindingFactory kind 6 (layout 2131558644; the same two button ids
 * as kind 3's retry and skip), in the factory's lookup order. The decompiled name is kept because
 * the factory names it. Written from its callers.
 */
public final class StudyHomeFragment implements ViewBinding {
    public final LinearButton root;
    public final TextButton firstButton;
    public final TextButton secondButton;

    public StudyHomeFragment(LinearButton root, TextButton firstButton, TextButton secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
