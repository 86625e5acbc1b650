package vocab.notebook.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** An included row (the notebook home's week row); [layoutKind] tells which include it binds. */
public final class IncludeRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final int layoutKind;

    public IncludeRowBinding(LinearLayout root, int layoutKind) {
        this.root = root;
        this.layoutKind = layoutKind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
