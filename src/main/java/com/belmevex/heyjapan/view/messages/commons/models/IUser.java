package com.belmevex.heyjapan.view.messages.commons.models;

/** A chat participant: its id, display name and avatar url. */
public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
