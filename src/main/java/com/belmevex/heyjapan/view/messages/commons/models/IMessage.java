package com.belmevex.heyjapan.view.messages.commons.models;

import java.util.Date;

/** A chat message: its id, text, author and creation time. */
public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
