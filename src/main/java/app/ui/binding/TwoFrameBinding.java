package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class TwoFrameBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        // Root is always firstFrame. secondFrame is only exposed as a field.
        return this.firstFrame;
    }

    public final FrameLayout firstFrame;

    public final FrameLayout secondFrame;

    public TwoFrameBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.firstFrame = frameLayout;
        this.secondFrame = frameLayout2;
    }
}
