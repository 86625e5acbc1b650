/*
 * Holds a deferred message action in untyped fields and, when executed, passes its position, text
 * and message type to a MessageActionListener. The fields are typed Object so that both
 * constructors can fill them, while execute always reads them back as a SentenceView, a
 * Message.TypeMessage and a MessageActionListener.
 */
package app.furigana;

import app.callbacks3.ActionCallback;
import app.callbacks3.MessageActionListener;
import com.belmevex.heyjapan.fragment.TelveNoFragment;

import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

public final class ActionTask implements ActionCallback {
    public final Object listener, owner, type;
    public final int position;

    public ActionTask(SentenceView owner, Message.TypeMessage type, MessageActionListener listener, int position, String text) {
        this.owner = owner;
        this.type = type;
        this.listener = listener;
        this.position = position;
        this.text = text;
    }

    public final String text;

    /**
     * Fills the same untyped fields from lesson data: the lesson id goes to text, the question
     * type to position, the course id to type and the topic to listener.
     */
    public ActionTask(TelveNoFragment owner, String lessonId, int questionType, String courseId, String topic) {
        this.owner = owner;
        this.text = lessonId;
        this.position = questionType;
        this.type = courseId;
        this.listener = topic;
    }

    @Override
    public void execute() {
        SentenceView sentenceView = (SentenceView) owner;
        Message.TypeMessage typeMessage = (Message.TypeMessage) this.type;
        MessageActionListener listener = (MessageActionListener) this.listener;
        // Fires only while the sentence view takes clicks (see setClick) and both the type and
        // the listener are set.
        if (typeMessage != null && listener != null && sentenceView.clicked) {
            listener.onMessageAction(position, text, typeMessage);
        }
    }
}
