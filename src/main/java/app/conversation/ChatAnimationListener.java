package app.conversation;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.Animation;

import app.wordsearch.WordSearchPopup;

import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity;
import com.belmevex.heyjapan.activity.conversation.SwitchAnimationStarter;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.messages.MessagesListAdapter;

/**
 * What view and target must be depends on type. Type 0: the conversation activity and the next
 * Animation. Any other type: a WordSearchPopup and the hint String.
 */
public final class ChatAnimationListener implements Animation.AnimationListener {
   // selects which action this instance performs
   public final int type;
   public final KeyEvent.Callback view;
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

         // A Handler built with no arguments uses the current thread's looper, which is the main
         // thread for animation callbacks.
         Handler handler = new Handler();
         Animation nextAnimation = (Animation) this.target;
         // The chat is cleared at once, and the next animation starts one second later.
         handler.postDelayed(new SwitchAnimationStarter(this, nextAnimation), 1000L);
         return;
      default:
         WordSearchPopup popup = (WordSearchPopup) this.view;
         // The popup stays 400 ms per character, with a minimum of 1000 ms. A 5-character hint
         // stays 2000 ms; a 2-character hint stays 1000 ms.
         popup.handler.postDelayed(popup.hideRunnable, Math.max(((String) this.target).length() * 400, 1000));
         return;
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
      // The hint button becomes visible as soon as the popup animation starts.
      default:
         ((TextButton) ((WordSearchPopup) this.view).binding.hintButton).setVisibility(0);
         break;
      }
   }
}
