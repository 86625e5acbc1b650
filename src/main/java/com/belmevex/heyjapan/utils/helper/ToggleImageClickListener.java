package com.belmevex.heyjapan.utils.helper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.callbacks3.StateListener;

/**
 * The save toggle of HeyJapanHelper's word detail dialog: flips the shared saved flag, shows the
 * saved icon or the theme's unsaved one (light for theme 0, dark otherwise), and reports the new
 * state for the item to the listener.
 */
public final class ToggleImageClickListener implements View.OnClickListener {
    public final StateListener listener;
    public final String itemId;
    public final boolean[] savedState;
    public final ImageView image;
    public final Drawable savedDrawable;
    public final int theme;
    public final Drawable unsavedLightDrawable;
    public final Drawable unsavedDarkDrawable;

    public ToggleImageClickListener(StateListener listener, String itemId, boolean[] savedState, ImageView image,
            Drawable savedDrawable, int theme, Drawable unsavedLightDrawable, Drawable unsavedDarkDrawable) {
        this.listener = listener;
        this.itemId = itemId;
        this.savedState = savedState;
        this.image = image;
        this.savedDrawable = savedDrawable;
        this.theme = theme;
        this.unsavedLightDrawable = unsavedLightDrawable;
        this.unsavedDarkDrawable = unsavedDarkDrawable;
    }

    @Override
    public void onClick(View view) {
        savedState[0] = !savedState[0];
        image.setImageDrawable(savedState[0] ? savedDrawable : (theme == 0 ? unsavedLightDrawable : unsavedDarkDrawable));
        if (listener != null) {
            listener.onStateChanged(itemId, savedState[0]);
        }
    }
}
