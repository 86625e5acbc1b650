package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;

/**
 * The display-settings dialog (SwitchSettingsDialog, layout 2131558690): the reminder row and
 * the four switches, in the dialog's lookup order. Written from its callers.
 */
public final class SwitchSettingsBinding implements ViewBinding {
    public final LinearButton root;
    public final LinearLayout reminderLayout;
    public final CustomSwitch firstSwitch;
    public final CustomSwitch secondSwitch;
    public final CustomSwitch thirdSwitch;
    public final CustomSwitch reminderSwitch;

    public SwitchSettingsBinding(LinearButton root, LinearLayout reminderLayout, CustomSwitch firstSwitch,
            CustomSwitch secondSwitch, CustomSwitch thirdSwitch, CustomSwitch reminderSwitch) {
        this.root = root;
        this.reminderLayout = reminderLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.reminderSwitch = reminderSwitch;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
