/*
 * Callback that receives five ints: action, postId, favorite, totalComment and position.
 */
package com.belmevex.heyjapan.listener;

public interface ActionEditPostListener {
    void execute(int action, int postId, int favorite, int totalComment, int position);
}
