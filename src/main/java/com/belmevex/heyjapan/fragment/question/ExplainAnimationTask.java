/*
 * Acts as a callback that hides a MeanImageTextFragment's check button with a bounce-out animation
 * and then reports the question's explanation to the fragment's listener. The explanation is cut
 * in a fixed order: first the {{ }} segment, then the [[ ]] segment, then the (( )) segment. Each
 * piece is removed from the text before the next is searched, and what is left becomes the plain
 * explanation. The answer stored at construction is compared with the [[ ]] and {{ }} segments to
 * decide the correctness flag that goes out with them.
 */
package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.MeanImageTextFragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.Content;

import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;

public final class ExplainAnimationTask implements ActionCallback {
    public final MeanImageTextFragment fragment; public final String answer;

    public ExplainAnimationTask(MeanImageTextFragment f1, String get2) {
        this.fragment=f1;
        this.answer=get2;
    }

    @Override
    public final void execute() {
            MeanImageTextFragment g1=fragment;
            Animation anim=AnimationUtils.loadAnimation(g1.context, R.anim.bounce_out);
            // The animation is attached to the button rather than started here.
            // ButtonHideAnimationListener with mode 0 receives its events.
            anim.setAnimationListener(new ButtonHideAnimationListener(g1,0));
            g1.btn_check.setAnimation(anim);
            Content content=g1.content;
            String get3=content.getExplain();
            String text1="",text2="",text3="";
            if (get3!=null&&!get3.isEmpty()) {
                if (get3.contains("{{")&&get3.contains("}}")) {
                    // The cut piece still carries its markers, because they are stripped on the
                    // next line. replace then removes every copy of that piece from the text.
                    String get10=PracticeHelpers.substringBetween(2,get3.indexOf("{{"), get3,"}}");
                    text1=get10.replace("{{","").replace("}}","");
                    get3=get3.replace(get10,"");
                }
                if (get3.contains("[[")&&get3.contains("]]")) {
                    String get9, get10="]]";
                    int end, line1=get3.indexOf(get10);
                    // move to a later "]]", checking at most 10 further occurrences
                    for (int k=10;k>0;k--) {
                        int next=line1+ 1;
                        if (get3.indexOf(get10,next) == -1) {
                            break;
                        }
                        line1 = get3.indexOf(get10,next);
                    }
                    // In "a[[x]]b[[y]]c" the first "]]" is at 4 and the loop moves to the last one
                    // at 10, so end is 12. get9 is then "[[x]]b[[y]]", text2 becomes "xby", and
                    // get3 is left as "ac".
                    end=line1 + get10.length();
                    get9=get3.substring(get3.indexOf("[["),end);
                    text2=get9.replace("[[","").replace(get10,"");
                    get3=get3.replace(get9,"");
                }
                if (get3.contains("((")&&get3.contains("))")) {
                    String get11=PracticeHelpers.substringBetween(2,get3.indexOf("(("), get3,"))");
                    text3=get11.replace("((","").replace("))","");
                    get3=get3.replace(get11,"");
                }
            } else {
                // A null or empty explanation leaves all three segments empty and sends an empty
                // remainder.
                get3="";
            }
            
            // The result is true when either the [[ ]] or the {{ }} segment equals the answer
            // exactly. With no explanation both are empty, so only an empty answer would match.
            boolean result=text2.equals(this.answer)||text1.equals(this.answer);
            ((ChatEventListener) g1.listener).onMessageReceived(result,text1,text2,text3,get3,"",true,content.getCountQuestion(),this.answer);
    }
}
