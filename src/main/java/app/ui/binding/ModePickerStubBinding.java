package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView;

/** The toast the mode picker sheet inflates from its toast stub: the toast view itself. */
public final class ModePickerStubBinding implements ViewBinding {
    public final BelmeRiaToastView root;

    public ModePickerStubBinding(BelmeRiaToastView root) {
        this.root = root;
    }

    public static ModePickerStubBinding bind(View view) {
        return new ModePickerStubBinding((BelmeRiaToastView) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
