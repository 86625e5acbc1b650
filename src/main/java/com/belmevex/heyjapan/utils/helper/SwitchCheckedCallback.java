/*
 * Passes a CustomSwitch toggle to a HomeActionHandler as an int pair. The mode picks the first
 * value, and the checked state becomes 1 or 0.
 */
package com.belmevex.heyjapan.utils.helper;

import app.callbacks3.IntPairListener;
import com.belmevex.heyjapan.fragment.home.HomeActionHandler;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;
import app.ui.switchlistener.CustomSwitchListener;

public final class SwitchCheckedCallback implements CustomSwitchListener {

    public final IntPairListener dispatchHint;
    public final CustomSwitch dispatchWithHint;
    public final int dispatchWithObject;

    public SwitchCheckedCallback(CustomSwitch customSwitch, HomeActionHandler homeActionHandler, int i) {
        this.dispatchWithObject = i;
        this.dispatchWithHint = customSwitch;
        this.dispatchHint = homeActionHandler;
    }

    @Override
    public final void onSwitchChanged(CustomSwitch view, boolean isChecked) {
        IntPairListener intPairListener = this.dispatchHint;
        // Each branch first copies the state onto the stored switch, which may not be the view
        // argument, and then calls onRangeChanged(mode, state). Modes 0 and 1 are sent as given
        // and any other value is sent as 2; for example, mode 1 when checked sends (1, 1).
        switch (this.dispatchWithObject) {
            case 0:
                this.dispatchWithHint.setChecked(isChecked);
                intPairListener.onRangeChanged(0, isChecked ? 1 : 0);
                return;
            case 1:
                this.dispatchWithHint.setChecked(isChecked);
                intPairListener.onRangeChanged(1, isChecked ? 1 : 0);
                return;
            default:
                this.dispatchWithHint.setChecked(isChecked);
                intPairListener.onRangeChanged(2, isChecked ? 1 : 0);
                return;
        }
    }
}
