/*
 * Callback run on dismissal, receiving an untyped Object argument.
 */
package com.belmevex.heyjapan.utils.picker_view.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
