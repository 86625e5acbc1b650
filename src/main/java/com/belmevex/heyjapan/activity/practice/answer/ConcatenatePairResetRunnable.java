package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.alphabet.docphienamnoivoiphienam.QuestionAdapter;
import com.belmevex.heyjapan.fragment.question.ReadTranscicbleConcatenateTranscicbleFragment;
import com.belmevex.heyjapan.fragment.question.ReadWordConcatenateMeanFragment;

/**
 * Moved from DispatchRunnable kinds 1 and 2: resetting the two tapped pair cards (background and
 * clickability) and re-enabling both adapters of the read-transcribe and read-word-meaning
 * concatenate fragments. Nothing in the tree creates DispatchRunnable with 1 or 2 (its one creator,
 * fragment.question.AlphabetAnswerTapHandler, is left out for good). The lines are as they stood there.
 */
public final class ConcatenatePairResetRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public ConcatenatePairResetRunnable(Object object, Object object2, Object object3, int n) {
        this.mode = n;
        this.target = object;
        this.firstArg = object2;
        this.secondArg = object3;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1: {
                ReadTranscicbleConcatenateTranscicbleFragment readTranscicbleConcatenateTranscicbleFragment = (ReadTranscicbleConcatenateTranscicbleFragment)this.target;
                QuestionAdapter.MyViewlHolder myViewlHolder = (QuestionAdapter.MyViewlHolder)this.firstArg;
                QuestionAdapter.MyViewlHolder myViewlHolder2 = (QuestionAdapter.MyViewlHolder)this.secondArg;
                if (myViewlHolder != null) {
                    // Theme value 0 selects the default card background; any other value selects
                    // the alt one. Null holders are skipped.
                    myViewlHolder.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readTranscicbleConcatenateTranscicbleFragment.cardBackgroundDefault : readTranscicbleConcatenateTranscicbleFragment.cardBackgroundAlt);
                    myViewlHolder.itemView.setClickable(true);
                }
                if (myViewlHolder2 != null) {
                    myViewlHolder2.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readTranscicbleConcatenateTranscicbleFragment.cardBackgroundDefault : readTranscicbleConcatenateTranscicbleFragment.cardBackgroundAlt);
                    myViewlHolder2.itemView.setClickable(true);
                }
                // Both adapters are re-enabled even when both holders are null.
                readTranscicbleConcatenateTranscicbleFragment.leftAdapter.clickEnabled = true;
                readTranscicbleConcatenateTranscicbleFragment.rightAdapter.clickAllowed = true;
                return;
            }
            case 2: {
                ReadWordConcatenateMeanFragment readWordConcatenateMeanFragment = (ReadWordConcatenateMeanFragment)this.target;
                QuestionAdapter.MyViewlHolder myViewlHolder = (QuestionAdapter.MyViewlHolder)this.firstArg;
                QuestionAdapter.MyViewlHolder myViewlHolder3 = (QuestionAdapter.MyViewlHolder)this.secondArg;
                if (myViewlHolder != null) {
                    myViewlHolder.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readWordConcatenateMeanFragment.cardBackgroundDefault : readWordConcatenateMeanFragment.cardBackgroundAlt);
                    myViewlHolder.itemView.setClickable(true);
                }
                if (myViewlHolder3 != null) {
                    myViewlHolder3.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readWordConcatenateMeanFragment.cardBackgroundDefault : readWordConcatenateMeanFragment.cardBackgroundAlt);
                    myViewlHolder3.itemView.setClickable(true);
                }
                readWordConcatenateMeanFragment.leftAdapter.clickEnabled = true;
                readWordConcatenateMeanFragment.rightAdapter.clickAllowed = true;
                return;
            }
        }
    }
}
