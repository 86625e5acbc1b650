/*
 * Dispatches taps on PracticeConversationActivity by type. Most branches play a 0.98 press-scale
 * animation and give the follow-up to PracticeListener or PracticeConversationActionHandler, while
 * the activity's isBusy flag blocks closing and type 1.
 */
package app.conversation;

import android.view.View;

import com.belmevex.heyjapan.activity.conversation.PracticeConversationActionHandler;
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.events.persistence.ContentMappers;

public final class ConversationClickListener2 implements View.OnClickListener {
   // selects which action this instance performs
   public final int type;
   public final PracticeConversationActivity activity;

   public ConversationClickListener2(PracticeConversationActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
      case 0:
         if (!this.activity.isBusy) {
            this.activity.finish();
         }
         return;
      case 1:
         // Type 1 acts only when the screen is idle and both question and answer data are loaded;
         // otherwise the tap is ignored without feedback.
         if (!this.activity.isBusy && this.activity.questionData != null && this.activity.answerData != null) {
            ContentMappers.animatePressScale(view, new PracticeListener(this.activity, 0), 0.98F);
         }
         return;
      case 2:
         ContentMappers.animatePressScale(view, new PracticeConversationActionHandler(this.activity, 1), 0.98F);
         return;
      case 3:
         // Opens the level dialog preselected with the stored record type; PracticeListener type 8
         // receives the choice.
         HeyJapanHelper.showLevelRadioDialog(this.activity, AppPreferences.getInstanceOrCreate(this.activity).getTypeShowDialogRecord(), new PracticeListener(this.activity, 8));
         return;
      default:
         // Every type other than 0 to 3 lands here and uses action handler 0.
         ContentMappers.animatePressScale(view, new PracticeConversationActionHandler(this.activity, 0), 0.98F);
         return;
      }
   }
}
