/*
 * Callback that receives a View for setting up a custom layout.
 */
package com.belmevex.heyjapan.utils.picker_view.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
