/*
 * Functional callback that carries a single View, and a lambda can implement it.
 */
package com.belmevex.heyjapan.listener;

import android.view.View;

@FunctionalInterface
public interface ViewCallback {
    void execute(View view);
}
