/*
 * Runnable that hands a Content and five lists to the conversation question view when it runs, so
 * the question can be built later, for example after being posted to a handler. Mode 0 builds an
 * image question and every other mode builds an audio question.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.model.Content;

import java.util.ArrayList;

public final class ListUpdateTask implements Runnable {
    public final int mode;
    public final ConversationQuestionView owner;
    public final Content content;
    /**
     * The lists are stored as given and passed through untouched, so changes made to them before
     * run() is called are seen by the view.
     */
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final ArrayList thirdList;
    public final ArrayList fourthList;
    public final ArrayList fifthList;

    public ListUpdateTask(ConversationQuestionView owner, Content content, ArrayList list1, ArrayList list2, ArrayList list3, ArrayList list4, ArrayList list5, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.content = content;
        this.firstList = list1;
        this.secondList = list2;
        this.thirdList = list3;
        this.fourthList = list4;
        this.fifthList = list5;
    }

    @Override
    public void run() {
        // Modes 1, 2 and the default branch all call showAudioQuestion with the same arguments;
        // only mode 0 differs.
        switch (this.mode) {
            case 0:
                this.owner.showImageQuestion(this.content, this.firstList, this.secondList, this.thirdList, this.fourthList, this.fifthList);
                return;
            case 1:
                this.owner.showAudioQuestion(this.content, this.firstList, this.secondList, this.thirdList, this.fourthList, this.fifthList);
                return;
            case 2:
                this.owner.showAudioQuestion(this.content, this.firstList, this.secondList, this.thirdList, this.fourthList, this.fifthList);
                return;
            default:
                this.owner.showAudioQuestion(this.content, this.firstList, this.secondList, this.thirdList, this.fourthList, this.fifthList);
                return;
        }
    }
}
