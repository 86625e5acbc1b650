package app.conversation;

import android.os.Bundle;
import android.view.View;

import app.ads2.ActivityAction;
import app.config4.PromoTrigger;
import app.events.persistence.ContentMappers;
import promo.LessonPlusPromo;

import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

/**
 * Handles taps on the Practice2ConversationActivity screen by type, checking the activity's
 * isSkipping, isPlayingAudio, isProgressAnimation and state fields before acting. Most actions
 * first run a press-scale animation and leave the follow-up to a PracticeCallback of the matching
 * type.
 */
public final class PracticeClickListener implements View.OnClickListener {
   // selects which action this instance performs
   public final int type;
   public final Practice2ConversationActivity activity;

   public PracticeClickListener(Practice2ConversationActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
      case 0:
         // Closing is refused while a progress animation runs.
         if (!this.activity.isProgressAnimation) {
            this.activity.finishPractice(0);
         }
         return;
      case 1:
         // Recording starts only when nothing is skipping, playing or animating and the state is
         // 2, 3 or 5.
         if (!this.activity.isSkipping && !this.activity.isPlayingAudio && !this.activity.isProgressAnimation) {
            int state = this.activity.state;
            if (state == 2 || state == 3 || state == 5) {
               ContentMappers.animatePressScale(view, new PracticeCallback(this.activity, 4), 0.98F);
            }
         }
         return;
      case 2:
         if (!this.activity.isSkipping) {
            // isSkipping is set before anything else so repeat taps are ignored; this listener
            // never clears it.
            this.activity.isSkipping = true;
            int state = this.activity.state;
            if (state == 2 || state == 3 || state == 5) {
               this.activity.updateControlState(0);
               ContentMappers.animatePressScale(view, new PracticeCallback(this.activity, 6), 0.96F);
            }

            // The analytics event is sent even when the state does not allow the skip, and its
            // name depends on whether subtitles are on.
            Bundle bundle = new Bundle();
            bundle.putString("topic_conversation", AppPreferences.getInstance().getConversationCategory(this.activity.topic));
            if (this.activity.hasSubtitle) {
               AnalyticsManager.getInstance().trackEvent(bundle, "chatshibi_sub_skip_click");
            } else {
               AnalyticsManager.getInstance().trackEvent(bundle, "chatshibi_withoutsub_skip_click");
            }
         }
         return;
      case 3:
         HeyJapanHelper.showLevelRadioDialog(this.activity, AppPreferences.getInstanceOrCreate(this.activity).getTypeShowDialogRecord(), new PracticeCallback(this.activity, 9));
         return;
      case 4:
         // While a progress animation runs, nothing happens. When showLessonPlusPromo returns true
         // the screen stays open and the lambda that runs ActivityAction type 2 is handed to it;
         // when it returns false the practice finishes at once.
         if (!this.activity.isProgressAnimation && !LessonPlusPromo.showLessonPlusPromo(this.activity, PromoTrigger.CONVERSATION, 2131954518, () -> { new ActivityAction(this.activity, 2).invoke(); return kotlin.Unit.INSTANCE; }, java.util.Collections.emptyMap())) {
            this.activity.finishPractice(0);
         }
         return;
      default:
         // Any other type prepares the audio through PracticeCallback type 5 after the press
         // animation.
         ContentMappers.animatePressScale(view, new PracticeCallback(this.activity, 5), 0.96F);
         return;
      }
   }
}
