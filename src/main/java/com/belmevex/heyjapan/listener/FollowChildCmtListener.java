/*
 * Callback that receives the three ints cmtId, postId and action.
 */
package com.belmevex.heyjapan.listener;

public interface FollowChildCmtListener {
    void execute(int cmtId, int postId, int action);
}
