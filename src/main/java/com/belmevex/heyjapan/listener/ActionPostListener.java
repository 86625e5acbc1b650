/*
 * Callback that receives post counters, a liked string, type, findPostId and a long createdAt.
 */
package com.belmevex.heyjapan.listener;

public interface ActionPostListener {
    void execute(int favorites, String liked, int type, int findPostId, long createdAt);
}
