package com.belmevex.heyjapan.activity.conversation

import app.callbacks3.ToggleListener
import com.belmevex.heyjapan.model.conversation.ObjectStatusConversation
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import events.RefreshEvent
import org.greenrobot.eventbus.EventBus

/**
 * Saves the speaking status [arg] of the current lesson for the signed-in user of the second
 * conversation practice screen. This was kind 3 of the R8-merged app.dispatch5.TaggedListener,
 * moved here beside its owner because Practice2ConversationActivity is not in the tree; the lines
 * are as they stood there.
 */
class Practice2ConversationStatusListener(val owner: Any, val arg: Int) : ToggleListener {
    override fun onToggled(toggled: Boolean) {
        val activity = owner as Practice2ConversationActivity
        // Only the toggled-on case saves. The user is matched by id, and the lesson id is
        // used as a string key.
        if (toggled) {
            val statusConversation = AppPreferences.getInstanceOrCreate(activity).statusConversation
            val users = statusConversation.user
            if (users != null) {
                var foundUser: ObjectStatusConversation.User? = null
                for (item in users) {
                    if (item != null && item.id != null && item.id == activity.userId) {
                        foundUser = item
                        break
                    }
                }
                // An existing user whose stt map is null is left unchanged but still saved
                // and refreshed below.
                if (foundUser != null) {
                    if (foundUser.stt != null) {
                        foundUser.stt.put("" + activity.lessonId, arg)
                    }
                } else {
                    // A user seen for the first time is added with a one-entry map from
                    // this lesson to arg.
                    val user1 = ObjectStatusConversation.User()
                    val sttMap = HashMap<String, Int>()
                    sttMap["" + activity.lessonId] = arg
                    user1.stt = sttMap
                    user1.id = activity.userId
                    users.add(user1)
                }
                AppPreferences.getInstanceOrCreate(activity)
                    .setUserStatusConversation(Gson().toJson(statusConversation))
                // Posted only after the new status has been saved.
                EventBus.getDefault().post(RefreshEvent(2))
            }
        }
    }
}
