package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

/**
 * Views of the two-option picker (RadioChoiceDialog, kind 0), which looks them up itself and
 * builds this binding: the LinearButton root and the two radio options.
 */
public final class PrimaryChoiceBinding implements ViewBinding {
    public final LinearButton rootView;
    public final RadioButton firstOption;
    public final RadioButton secondOption;

    public PrimaryChoiceBinding(LinearButton rootView, RadioButton firstOption, RadioButton secondOption) {
        this.rootView = rootView;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
