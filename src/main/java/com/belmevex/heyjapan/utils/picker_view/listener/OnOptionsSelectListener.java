/*
 * Callback that receives three chosen option indexes plus a View.
 */
package com.belmevex.heyjapan.utils.picker_view.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int option2, int options3, View v);

}
