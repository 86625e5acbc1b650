/*
 * Callback that receives a ModePickerArg, a StudyMode and a boolean flag in one delivery.
 */
package app.fetch;

import localization.ModePickerArg;

import syrevel.StudyMode;

public interface DeliveryCallback {
    void deliver(final ModePickerArg args, final StudyMode prefMode, final boolean hasPref);
}
