/*
 * Callback that receives two ints: totalComment and findPostId.
 */
package com.belmevex.heyjapan.listener;

public interface ActionPostDialogListener {
    void execute(int totalComment, int findPostId);
}
