/*
 * Callback given the CustomSwitch that changed and whether it is now on.
 */
package app.ui.switchlistener;

import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;

public interface CustomSwitchListener {
    void onSwitchChanged(CustomSwitch view, boolean isOn);
}
