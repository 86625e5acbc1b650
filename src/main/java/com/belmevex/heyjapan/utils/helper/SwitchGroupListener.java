/*
 * Keeps a group of three custom switches from all being off at once. Whenever a switch changes, it
 * checks all three and turns the first back on if none is checked. The mode field picks a switch
 * branch, but every branch, including default, runs the same check. Behaviour is therefore
 * identical for every mode.
 */
package com.belmevex.heyjapan.utils.helper;

import app.ui.switchlistener.CustomSwitchListener;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;

public final class SwitchGroupListener implements CustomSwitchListener {
    public final int mode;
    public final CustomSwitch firstSwitch;
    public final CustomSwitch secondSwitch;
    public final CustomSwitch thirdSwitch;

    public SwitchGroupListener(CustomSwitch firstSwitch, CustomSwitch secondSwitch, CustomSwitch thirdSwitch, int mode) {
        this.mode = mode;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
    }

    @Override
    public void onSwitchChanged(CustomSwitch view, boolean isChecked) {
        switch (mode){
            case 0:
                if (!firstSwitch.getChecked() && !secondSwitch.getChecked() && !thirdSwitch.getChecked()) {
                    // If setChecked notifies this listener again, the nested call finds the first
                    // switch checked and changes nothing, so the re-entry stops there.
                    firstSwitch.setChecked(true);
                }
                break;
            case 1:
                if (!firstSwitch.getChecked() && !secondSwitch.getChecked() && !thirdSwitch.getChecked()) {
                    firstSwitch.setChecked(true);
                }
                break;
            case 2:
                if (!firstSwitch.getChecked() && !secondSwitch.getChecked() && !thirdSwitch.getChecked()) {
                    firstSwitch.setChecked(true);
                }
                break;
            case 3:
                if (!firstSwitch.getChecked() && !secondSwitch.getChecked() && !thirdSwitch.getChecked()) {
                    firstSwitch.setChecked(true);
                }
                break;
            case 4:
                if (!firstSwitch.getChecked() && !secondSwitch.getChecked() && !thirdSwitch.getChecked()) {
                    firstSwitch.setChecked(true);
                }
                break;
            default:
                if (!firstSwitch.getChecked() && !secondSwitch.getChecked() && !thirdSwitch.getChecked()) {
                    firstSwitch.setChecked(true);
                }
                break;
        }
    }
}
