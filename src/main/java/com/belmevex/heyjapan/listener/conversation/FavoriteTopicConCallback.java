/*
 * Callback with one execute method taking a name, id, favorite flag and item position.
 */
package com.belmevex.heyjapan.listener.conversation;

public interface FavoriteTopicConCallback {
    void execute(String name, int id, boolean isFavorite ,int posItem);
}
