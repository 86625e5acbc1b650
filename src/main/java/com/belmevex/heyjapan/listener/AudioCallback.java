/*
 * Single-method callback that receives a string and an ImageView, so it can be written as a
 * lambda.
 */
package com.belmevex.heyjapan.listener;

import android.widget.ImageView;

@FunctionalInterface
public interface AudioCallback {
    void execute(String value1, ImageView imv);
}
