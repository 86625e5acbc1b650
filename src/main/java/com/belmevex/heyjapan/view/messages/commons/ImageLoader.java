package com.belmevex.heyjapan.view.messages.commons;

import android.widget.ImageView;

import androidx.annotation.Nullable;

/** Loads an image url into a view; the chat list calls it for avatars and image messages. */
public interface ImageLoader {
    void loadImage(ImageView imageView, @Nullable String url, @Nullable Object payload);
}
