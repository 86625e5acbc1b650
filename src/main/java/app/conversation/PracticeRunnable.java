package app.conversation;

import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity;

/**
 * Posted work for Practice2ConversationActivity: type 0 replays the message at currentPosition,
 * read when the runnable runs rather than when it is created, and any other type resumes the
 * conversation.
 */
public final class PracticeRunnable implements Runnable {
   // selects which action this instance performs
   public final int type;
   public final Practice2ConversationActivity activity;

   public PracticeRunnable(Practice2ConversationActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (this.type) {
      case 0:
         this.activity.playMessage(this.activity.currentPosition);
         return;
      default:
         this.activity.resumeConversation();
         return;
      }
   }
}
