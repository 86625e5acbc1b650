/*
 * Flips a shared boolean flag on each click, swaps the image to match and reports the new state
 * with its key to a StateListener. When the flag turns off, drawableMode 0 picks the default image
 * and any other mode picks the alternate one.
 */
package com.belmevex.heyjapan.utils.helper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.callbacks3.StateListener;

public final class ToggleDrawableListener implements View.OnClickListener {
    public final StateListener callback;
    public final String key;
    public final boolean[] checkedState;
    public final ImageView imageView;
    public final Drawable checkedDrawable;
    public final int drawableMode;
    public final Drawable defaultDrawable;
    public final Drawable altDrawable;

    public ToggleDrawableListener(StateListener callback, String key, boolean[] checkedState,
                                  ImageView imageView, Drawable checkedDrawable,
                                  int drawableMode, Drawable defaultDrawable, Drawable altDrawable) {
        this.callback = callback;
        this.key = key;
        this.checkedState = checkedState;
        this.imageView = imageView;
        this.checkedDrawable = checkedDrawable;
        this.drawableMode = drawableMode;
        this.defaultDrawable = defaultDrawable;
        this.altDrawable = altDrawable;
    }

    @Override
    public void onClick(View v) {
        // A null callback or an empty key makes the click do nothing, so the flag and image stay
        // as they were.
        if (callback != null && !key.isEmpty()) {
            // The flag lives in a one-element array, so the caller holding the same array sees
            // each toggle. Starting from false, the first click sets it true and shows the checked
            // image.
            checkedState[0] = !checkedState[0];
            Drawable newDrawable = checkedState[0]
                    ? checkedDrawable
                    : (drawableMode == 0 ? defaultDrawable : altDrawable);
            imageView.setImageDrawable(newDrawable);
            // The listener is told after the image changes, with the state just stored.
            callback.onStateChanged(key, checkedState[0]);
        }
    }
}
