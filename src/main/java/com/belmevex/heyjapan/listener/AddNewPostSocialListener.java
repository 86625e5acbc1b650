/*
 * Callback that receives a favorite int plus title, content and image path.
 */
package com.belmevex.heyjapan.listener;

public interface AddNewPostSocialListener {
    void execute(int favorite, String titleTxt, String contentTxt, String pathImg);
}
