package app.conversation;

import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

import app.util2.MiscUtils;

import java.util.Calendar;

/**
 * Adds a bot question to the Practice2ConversationActivity chat when run. It packs the given
 * texts, index and note into a QUESTIONS Message that carries the current time and is sent by the
 * activity's botUser.
 */
public final class SendQuestionTask implements Runnable {
   // selects which action this instance performs
   public final int type;
   public final Practice2ConversationActivity activity;
   public final String japanese;
   public final String kana;
   public final String romaji;
   public final String meaning;
   public final int index;
   public final String note;

   public SendQuestionTask(Practice2ConversationActivity activity, String japanese, String kana, String romaji, String meaning, int index, String note, int type) {
      this.type = type;
      this.activity = activity;
      this.japanese = japanese;
      this.kana = kana;
      this.romaji = romaji;
      this.meaning = meaning;
      this.index = index;
      this.note = note;
   }

   @Override
   public final void run() {
      switch (this.type) {
      case 0:
         // Both branches build the same message, so type does not change the result. The id comes
         // from MiscUtils.appendTimestamp on the prefix id with a fresh builder, and botUser is
         // read when the task runs, not when it is constructed.
         this.activity.addMessage(new Message(MiscUtils.appendTimestamp("id", new StringBuilder()), 0, this.japanese, this.kana, this.romaji, this.meaning, Calendar.getInstance().getTime(), this.activity.botUser, this.index, 0, Message.TypeMessage.QUESTIONS, this.note));
         return;
      default:
         this.activity.addMessage(new Message(MiscUtils.appendTimestamp("id", new StringBuilder()), 0, this.japanese, this.kana, this.romaji, this.meaning, Calendar.getInstance().getTime(), this.activity.botUser, this.index, 0, Message.TypeMessage.QUESTIONS, this.note));
         return;
      }
   }
}
