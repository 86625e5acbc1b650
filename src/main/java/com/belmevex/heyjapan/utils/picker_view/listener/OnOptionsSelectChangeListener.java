/*
 * Callback that receives three option indexes whenever the selection changes.
 */
package com.belmevex.heyjapan.utils.picker_view.listener;

public interface OnOptionsSelectChangeListener {

    /**
     * 滚动选中回调
     */
    void onOptionsSelectChanged(int options1, int option2, int options3);
}
