/*
 * Callback that reports the index of a newly selected item.
 */
package com.belmevex.heyjapan.utils.picker_view.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
