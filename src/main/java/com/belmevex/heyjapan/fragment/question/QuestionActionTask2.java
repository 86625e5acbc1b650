/*
 * Performs one action on a QuestionView4 word-ordering question, chosen by the code given at
 * construction. The actions are: start the indicator, hide the listening button, reset and scroll,
 * play audio, toggle speed, check the answer, show the note, and confirm hiding listening. The
 * view keeps instances of this class as its speed and audio listeners, which are handed to the
 * audio helpers. Case 7 creates two more instances, with codes 8 and 1, for the dialog buttons.
 * Checking colours each selected word, splits the explanation into hints and reports everything to
 * the host activity.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.dialog.ConfirmBottomDialog;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;
import app.util2.ColorCompat;
import app.util2.MiscUtilsKt;
import app.furigana.WordItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QuestionActionTask2 implements ActionCallback {
    public final int action;
    public final QuestionView4 owner;
    
    public QuestionActionTask2(QuestionView4 get,int get2) {
        this.action=get2;
        this.owner=get;
    }

    @Override
    public final void execute() {
        int i=action; 
        switch (i) {
            case 0: {
                QuestionView4 q4=owner;
                // animFrame -1 marks the indicator as idle. Setting it to 1 before
                // animateIndicator means a second action 0 does not restart the animation while it
                // runs.
                if (q4.animFrame==-1) {
                    q4.animFrame=1;
                    q4.animateIndicator();
                }
                return;
            }
            case 1: {
                QuestionView4 q5=owner;
                q5.binding.btnHideListening.setVisibility(View.GONE);
                return;
            }
            case 2: {
                QuestionView4 q6=owner;
                // Resetting animFrame to -1 lets a later action 0 start the indicator again. The
                // scroll is posted to the scroll view so it runs on its message queue.
                q6.animFrame=-1;
                q6.binding.scrollView.post(new ScrollDownTask(q6,11));
                return;
            }
            case 3: {
                QuestionView4 get=owner;
                QuestionActionTask2 task=get.speedListener,task2=get.audioListener;
                String get2=owner.audioPath;
                // Playback needs a non-empty audioPath and the audio-lesson preference switched
                // on. slowSpeed chooses between the slow and normal helpers, and audioListener is
                // passed before speedListener to both.
                if (get2!=null&&!get2.isEmpty()) {
                    if (AppPreferences.getInstance().isAudioLesson()) {
                        if (get.slowSpeed) {
                            HeyJapanHelper.playAudioSlow(get.audioPath,task2,task);
                        } else {
                            HeyJapanHelper.playAudio(get.audioPath,task2,task);
                        }
                    }
                }
                return;
            }
            case 4: {
                QuestionView4 get2=owner;
                QuestionView4.toggleSpeed(get2);
                return;
            }
            case 5: {
                QuestionView4 get2=owner;
                Content content=get2.content;
                ArrayList answerList=get2.selectedViews;
                // Nothing is checked or sent while no word is selected.
                if (answerList!=null&&!answerList.isEmpty()) {
                    List<String> lis=content.getCorectAnswer();
                    boolean corr=false;
                    // A null expected list becomes empty. The size test then fails and corr stays
                    // false, but the branch below skips colouring because the list is empty.
                    if (lis==null) {
                        lis=new ArrayList<>();
                    }
                    // The answer is correct only when the counts are equal and every pair matches
                    // after both sides go through the same "." and "。" normalisation. For example,
                    // 3 selected words against 4 expected answers are wrong without any
                    // comparison.
                    if (lis.size()==get2.selectedViews.size()) {
                        corr=true;
                        for (int j=0, sizeCor=lis.size();j<sizeCor;j++) {
                            String a=PracticeHelpers.normalizeWord((WordItemView)get2.selectedViews.get(j),
                                    ".","","。",""),
                                    b=PracticeHelpers.normalizeReplaced(lis.get(j),
                                            ".","","。","");
                            if (!a.equals(b)) {
                                corr=false;
                                break;
                            }
                        }
                    }
                    // This branch colours all words with the correct colour only when the answer
                    // matched. An empty expected list leaves the words uncoloured.
                    if (corr||lis.isEmpty()||get2.selectedViews==null) {
                        if (corr&&!lis.isEmpty()&&get2.selectedViews!=null) {
                            for (int k=0, line2=get2.selectedViews.size();k<line2;k++) {
                                ((WordItemView)get2.selectedViews.get(k)).setTextColor(ColorCompat.getColor(get2.getContext(), R.color.color_text_correct));
                            }
                        }
                    } else {
                        // A wrong answer is coloured slot by slot, and selections past the
                        // expected count are all marked wrong. Expected [A,B,C] with selected
                        // [A,C,B,D] gives correct, wrong, wrong, wrong.
                        for (int k=0, sizeCor=lis.size();k<sizeCor;k++) {
                            if (k>=get2.selectedViews.size()) {
                                break;
                            }
                            String a=PracticeHelpers.normalizeWord((WordItemView)get2.selectedViews.get(k),
                                    ".","","。","");
                            String b=PracticeHelpers.normalizeReplaced(lis.get(k),
                                    ".","","。","");
                            if (a.equals(b)) {
                                ((WordItemView)get2.selectedViews.get(k)).setTextColor(ColorCompat.getColor(get2.getContext(), R.color.color_text_correct));
                            } else {
                                ((WordItemView)get2.selectedViews.get(k)).setTextColor(ColorCompat.getColor(get2.getContext(), R.color.color_text_wrong));
                            }
                        }
                        if (lis.size()<get2.selectedViews.size()) {
                            for (int j=lis.size(), sizeCor=get2.selectedViews.size(); j<sizeCor; j++) {
                                ((WordItemView)get2.selectedViews.get(j)).setTextColor(ColorCompat.getColor(get2.getContext(), R.color.color_text_wrong));
                            }
                        }
                    }

                    // {{ }} becomes hintEn, [[ ]] becomes hintRomanji and (( )) becomes hintKanji.
                    // Unlike ExplainAnimationTask, the [[ ]] segment here is also cut with
                    // substringBetween instead of running to a later "]]".
                    String hintRomanji="", hintKanji="", hintEn="";
                    String exp=content.getExplain();
                    if (exp!=null&&!exp.isEmpty()) {
                        String get9=exp;
                        if (get9.contains("{{")&&get9.contains("}}")) {
                            String get10=PracticeHelpers.substringBetween(2,get9.indexOf("{{"), get9,"}}");
                            hintEn=get10.replace("{{","").replace("}}","");
                            exp=get9.replace(get10,"");
                        }
                        String get10=exp;
                        if (get10.contains("[[")&&get10.contains("]]")) {
                            String get11=PracticeHelpers.substringBetween(2,get10.indexOf("[["), get10,"]]");
                            hintRomanji=get11.replace("[[","").replace("]]","");
                            exp=get10.replace(get11,"");
                        }
                        String get11=exp;
                        if (get11.contains("((")&&get11.contains("))")) {
                            String get12=PracticeHelpers.substringBetween(2,get11.indexOf("(("), get11,"))");
                            hintKanji=get12.replace("((","").replace("))","");
                            exp=get11.replace(get12,"");
                        }
                    } else {
                        exp="";
                    }

                    // The item ids of the selected words, in selection order, are sent as JSON
                    // together with corr, the hints, the audio path and the note.
                    ArrayList answer=new ArrayList<>();
                    Iterator iter10=get2.selectedViews.iterator();
                    while (iter10.hasNext()) {
                        answer.add(((WordItemView)iter10.next()).getIdItem());
                    }

                    ((ChatEventListener) get2.hostActivity).onMessageSent(corr,hintEn,hintRomanji,hintKanji,exp,get2.audioPath,content.getCountQuestion(),content.getNote(),MiscUtilsKt.toJson(answer));
                }
                return;
            }
            case 6: {
                QuestionView4 tmp6=owner;
                // Shows the content note as an HTML message dialog on the view's activity.
                HeyJapanHelper.showHtmlMessageDialog(tmp6.activity,tmp6.content.getNote());
                return;
            }
            // Confirming runs action 8, which takes the cancel branch. Cancelling runs action 1,
            // which hides btnHideListening. activity must be a QuestionsActivity.
            case 7: {
                QuestionView4 get13=owner;
                QuestionActionTask2 task=new QuestionActionTask2(get13,8);
                QuestionActionTask2 task2=new QuestionActionTask2(get13,1);
                ConfirmBottomDialog dialog=new ConfirmBottomDialog();
                dialog.confirmAction=task;
                dialog.cancelAction=task2;
                if (!dialog.isAdded()) {
                    dialog.show(((QuestionsActivity)get13.activity).getSupportFragmentManager(),dialog.getTag());
                }
                return;
            }
            default:
                // Records the moment listening was hidden before notifying the host activity.
                // hostActivity must implement ChatEventListener.
                AppPreferences.getInstance().setTimeHideListenActive(System.currentTimeMillis());
                ((ChatEventListener) owner.hostActivity).onCancel();
        }
    }
}
