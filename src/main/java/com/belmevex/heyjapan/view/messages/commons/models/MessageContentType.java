package com.belmevex.heyjapan.view.messages.commons.models;

import androidx.annotation.Nullable;

/** Marks a message with content other than text. */
public interface MessageContentType extends IMessage {

    /** A message that shows an image; a null url means the message has no image. */
    interface Image extends IMessage {
        @Nullable
        String getImageUrl();
    }
}
