/*
 * Callback reporting a User together with whether it is selected.
 */
package app.callbacks3;

import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.User;

public interface UserSelectionListener {
    void onUserSelected(User user, boolean selected);
}
