/*
 * Chains conversation animations: when a type-0 animation ends, the practice screen's message list
 * is cleared and, one second later, the second animation held in target is handed to
 * SwitchAnimationStarter. Any other type throws when its animation ends, while the start and
 * repeat callbacks do nothing.
 */
package app.conversation;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.Animation;

import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity;
import com.belmevex.heyjapan.activity.conversation.SwitchAnimationStarter;
import com.belmevex.heyjapan.view.messages.MessagesListAdapter;

public final class ChatAnimationListener implements Animation.AnimationListener {
   // selects which action this instance performs
   public final int type;
   /**
    * Type 0 casts this to Practice2ConversationActivity, so it must be that activity.
    */
   public final KeyEvent.Callback view;
   /**
    * For type 0 this must be an Animation; it is the one passed on after the delay.
    */
   public final Object target;

   public ChatAnimationListener(KeyEvent.Callback view, Object target, int type) {
      this.type = type;
      this.view = view;
      this.target = target;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      switch (this.type) {
      case 0:
         MessagesListAdapter adapter = ((Practice2ConversationActivity) this.view).messagesAdapter;
         if (adapter != null) {
            adapter.clear();
         }

         // Constructed here, the Handler uses the looper of the thread ending the animation, so
         // the starter runs on that same thread 1000 ms later.
         Handler handler = new Handler();
         Animation nextAnimation = (Animation) this.target;
         handler.postDelayed(new SwitchAnimationStarter(this, nextAnimation), 1000L);
         return;
      // the default branch (a WordSearchPopup's hint, WordSearchPopup in no file) moved to
      // app.conversation.WordSearchHintAnimation (nothing creates it).
      default:
         throw new IllegalArgumentException("type " + this.type);
      }
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
      int type = this.type;
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      switch (this.type) {
      case 0:
         break;
      // the default branch moved to app.conversation.WordSearchHintAnimation (nothing creates it).
      default:
         break;
      }
   }
}
