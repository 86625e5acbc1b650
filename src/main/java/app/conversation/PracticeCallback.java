package app.conversation;

import app.platinum.pron.PlayerPreparedListener;
import app.ads3.CompletionDispatcher;
import app.callbacks3.ActionCallback;
import app.callbacks3.ImageLoadCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.RecordUpdateListener;
import app.callbacks3.TextListener;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves several callback interfaces for Practice2ConversationActivity at once, and type chooses
 * the behaviour in the methods that switch on it. Audio playback callbacks come in pairs that
 * toggle isPlayingAudio: onText creates types 7 and 8, and onImageReady creates 13 and 14.
 * onRecordUpdated looks up the grammar note for a tapped word, and onIndexSelected applies
 * record-mode choices and stores them in AppPreferences. execute covers starting a recording,
 * preparing audio, replaying, continuing and the wrong-answer reaction.
 */
public final class PracticeCallback implements TextListener, ImageLoadCallback, RecordUpdateListener, IndexListener, ActionCallback {
   // selects which action this instance performs
   public final int type;
   public final Practice2ConversationActivity activity;

   public PracticeCallback(Practice2ConversationActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public void onImageReady(String path, ImageView view) {
      Practice2ConversationActivity activity = this.activity;
      int state = activity.state;
      // This method ignores type. Audio plays only in states 2, 3 and 4, and a ready path in any
      // other state is dropped.
      if (state != 2 && state != 3 && state != 4) {
         return;
      }
      // Type 13 sets isPlayingAudio and type 14 clears it without replaying anything, unlike the
      // 7/8 pair.
      HeyJapanHelper.playAudio(path, new PracticeCallback(activity, 13), new PracticeCallback(activity, 14));
   }

   @Override
   public void onText(String path) {
      Practice2ConversationActivity activity = this.activity;
      switch (this.type) {
      // Type 0 switches the controls to state 1 and starts recording; the path is not used.
      case 0:
         activity.updateControlState(1);
         activity.startRecording();
         return;
      default:
         File file = new File(path);
         // An empty path or a missing file skips playback and replays the current message at once;
         // otherwise type 8 clears isPlayingAudio and then replays it.
         if (!path.isEmpty() && file.exists()) {
            HeyJapanHelper.playAudio(path, new PracticeCallback(activity, 7), new PracticeCallback(activity, 8));
         } else {
            activity.playMessage(activity.currentPosition);
         }
         return;
      }
   }

   @Override
   public void onRecordUpdated(int position, String value, String reading, String alternative) {
      Practice2ConversationActivity activity = this.activity;
      ArrayList contentList = activity.contentList;
      // Only the upper bound is checked, so a position at or past the list size does nothing.
      if (contentList != null && position < contentList.size()) {
         List<ObjectUnitConversation.Grammar> grammarList = activity.contentList.get(position).getGrammar();
         if (grammarList != null && !grammarList.isEmpty()) {
            Iterator<ObjectUnitConversation.Grammar> iterator = grammarList.iterator();

            // The outer loop runs once: a match breaks the inner loop or the iterator runs out,
            // and both reach the return.
            while (true) {
               while (iterator.hasNext()) {
                  ObjectUnitConversation.Grammar grammar = iterator.next();
                  // Each grammar entry is tried against value, then reading, then alternative, and
                  // the first entry that matches any of them is shown; later entries are not
                  // checked. Stored values are trimmed before comparing, the incoming strings are
                  // not.
                  if (grammar.getValue().trim().equals(value)) {
                     // With a reading, the word is shown with furigana built from the trimmed
                     // value and reading; without one, the plain value is shown.
                     if (!reading.isEmpty()) {
                        activity.showGrammar(StringHelper.stringToFurigana(value.trim(), reading.trim()), grammar.getGrammar(), grammar.getExplainGrammar());
                     } else {
                        activity.showGrammar(value, grammar.getGrammar(), grammar.getExplainGrammar());
                     }
                     break;
                  }

                  if (grammar.getValue().trim().equals(reading)) {
                     // A match on reading or alternative shows the stored value, not the tapped
                     // text.
                     activity.showGrammar(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                     break;
                  }

                  if (grammar.getValue().trim().equals(alternative)) {
                     activity.showGrammar(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                     break;
                  }
               }

               return;
            }
         }
      }
   }

   @Override
   public void onIndexSelected(int index) {
      Practice2ConversationActivity activity = this.activity;
      switch (this.type) {
      // Type 3 reloads the conversation whatever index was picked.
      case 3:
         activity.refreshConversation();
         return;
      case 9:
         // Type 9 only stores the chosen record type; the screen is not updated.
         AppPreferences.getInstanceOrCreate(activity).setTypeShowDialogRecord(index);
         return;
      default:
         activity.updateControlState(1);
         // Index 0 toggles between record types 0 and 1: a stored 0 becomes 1 with mode one
         // applied, and any other stored value becomes 0 with mode zero. Index 1 always sets type
         // 2, and any other index only moves the controls to state 1.
         if (index == 0) {
            if (AppPreferences.getInstanceOrCreate(activity).getTypeShowDialogRecord() == 0) {
               AppPreferences.getInstanceOrCreate(activity).setTypeShowDialogRecord(1);
               activity.applyRecordModeOne();
            } else {
               AppPreferences.getInstanceOrCreate(activity).setTypeShowDialogRecord(0);
               activity.applyRecordModeZero();
            }
         } else if (index == 1) {
            AppPreferences.getInstanceOrCreate(activity).setTypeShowDialogRecord(2);
            activity.applyRecordModeTwo();
         }
         return;
      }
   }

   @Override
   public void execute() {
      Practice2ConversationActivity activity = this.activity;
      switch (this.type) {
      case 4:
         activity.updateControlState(1);
         activity.startRecording();
         return;
      case 5:
         // Preparation happens once per audio: it is skipped when audioPath is empty or the player
         // is already prepared.
         if (!activity.audioPath.isEmpty() && !activity.isAudioPrepared) {
            // -1 marks an unset position and becomes 0 here; the catch block puts it back to -1.
            if (activity.audioPosition == -1) {
               activity.audioPosition = 0;
            }
            MediaPlayer player = activity.mediaPlayer = new MediaPlayer();
            try {
               player.setDataSource(activity.audioPath);
               activity.mediaPlayer.setVolume(1.0F, 1.0F);
               activity.mediaPlayer.setOnCompletionListener(new CompletionDispatcher(activity, 3));
               // prepare() is synchronous, so the player is ready by the time isAudioPrepared is
               // set.
               activity.mediaPlayer.prepare();
               activity.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(1));
               activity.isAudioPrepared = true;
            } catch (IOException e) {
               // On failure the half-built player is released and all audio state returns to
               // unprepared, so the next type-5 call tries again.
               player.release();
               activity.mediaPlayer = null;
               activity.isAudioPrepared = false;
               activity.audioPosition = -1;
            }
         }
         return;
      case 6:
         activity.playMessage(activity.currentPosition);
         return;
      case 7:
         // Types 7 and 8 wrap audio started from onText; type 8 also replays the current message.
         activity.isPlayingAudio = true;
         return;
      case 8:
         activity.isPlayingAudio = false;
         activity.playMessage(activity.currentPosition);
         return;
      case 11:
         activity.updateControlState(1);
         AppPreferences.getInstanceOrCreate(activity).setTypeShowDialogRecord(2);
         activity.applyRecordModeTwo();
         return;
      case 12:
         activity.continueConversation();
         return;
      case 13:
         activity.isPlayingAudio = true;
         return;
      case 14:
         activity.isPlayingAudio = false;
         return;
      default:
         // Types without a case of their own end here: the wrong sound plays if sound effects are
         // on, the progress animation flag is cleared and the controls move to state 2.
         if (AppPreferences.getInstanceOrCreate(activity).isSoundEffectEnabled()) {
            HeyJapanHelper.playSoundEffect(activity, "wrong.mp3");
         }
         activity.isProgressAnimation = false;
         activity.updateControlState(2);
         return;
      }
   }
}
