/*
 * Callback that receives an int action together with the related View.
 */
package com.belmevex.heyjapan.listener;

import android.view.View;

public interface SlideImageCallBack {
    void execute(int action, View view);
}
