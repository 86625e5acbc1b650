/*
 * Defers or forwards a step chosen by type, carrying a code and a flag: type 0 schedules a
 * practice step 500 ms later, type 1 passes both values to a roadmap section's listener, and any
 * other type calls onRowTap on the target.
 */
package app.conversation;

import android.os.Handler;

import app.callbacks3.ActionCallback;
import app.callbacks3.ConversationListener;
import app.lesson.roadmap.RoadmapSectionViewHolder;

import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity;

public final class DelayedAction implements ActionCallback {
   // selects which action this instance performs
   public final int type;
   public final Object target;
   public final int code;
   public final boolean enabled;

   /**
    * This constructor always sets type 2, so execute forwards code and enabled to the target's
    * method onRowTap.
    */
   public DelayedAction(com.unity3d.ads.core.data.datasource.GrammarRowTapAction target, int code, boolean enabled) {
      this.type = 2;
      this.target = target;
      this.code = code;
      this.enabled = enabled;
   }

   @Override
   public final void execute() {
      boolean enabled = this.enabled;
      int code = this.code;
      Object target = this.target;
      switch (this.type) {
      case 0:
         PracticeConversationActivity activity = (PracticeConversationActivity) target;
         // The no-argument Handler binds to the current thread's looper, so PracticeStepRunnable
         // runs on that thread after half a second.
         new Handler().postDelayed(new PracticeStepRunnable(activity, enabled, code), 500L);
         return;
      case 1:
         ConversationListener listener = ((RoadmapSectionViewHolder) target).listener;
         // A section without a listener drops the call silently.
         if (listener != null) {
            listener.onLoadingChanged(code, enabled);
         }
         return;
      default:
         ((com.unity3d.ads.core.data.datasource.GrammarRowTapAction) target).onRowTap(code, enabled);
         return;
      }
   }

   /**
    * The argument order here is enabled before code, the reverse of the other constructor.
    */
   public DelayedAction(Object target, boolean enabled, int code, int type) {
      this.type = type;
      this.target = target;
      this.enabled = enabled;
      this.code = code;
   }
}
