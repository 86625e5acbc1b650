package vocab.notebook.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * An included card (the notebook home's week card): its root [container], which is also the
 * binding's root, and its action [button]. [layoutKind] tells which include it binds.
 */
public final class IncludeCardBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextButton button;
    public final FrameLayout container;
    public final int layoutKind;

    public IncludeCardBinding(FrameLayout root, TextButton button, FrameLayout container, int layoutKind) {
        this.root = root;
        this.button = button;
        this.container = container;
        this.layoutKind = layoutKind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
