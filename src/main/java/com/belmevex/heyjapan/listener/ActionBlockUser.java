/*
 * Callback that receives an integer userId together with a fullName string.
 */
package com.belmevex.heyjapan.listener;

public interface ActionBlockUser {
    void execute(int userId, String fullName);
}
