package app.conversation;

import android.view.KeyEvent;
import android.view.animation.Animation;

import app.wordsearch.WordSearchPopup;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * The default branch of app.conversation.ChatAnimationListener, moved here because nothing in the tree creates it
 * (the only creator, Practice2ConversationActivity, passes type 0): a word-search hint popup's show and timed hide
 * (app.wordsearch.WordSearchPopup is in no file). The lines are as they stood there.
 */
public final class WordSearchHintAnimation implements Animation.AnimationListener {
   public final int type;
   public final KeyEvent.Callback view;
   public final Object target;

   public WordSearchHintAnimation(KeyEvent.Callback view, Object target, int type) {
      this.type = type;
      this.view = view;
      this.target = target;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      switch (this.type) {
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
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      switch (this.type) {
      // The hint button becomes visible as soon as the popup animation starts.
      default:
         ((TextButton) ((WordSearchPopup) this.view).binding.hintButton).setVisibility(0);
         break;
      }
   }
}
