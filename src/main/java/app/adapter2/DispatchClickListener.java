package app.adapter2;

import android.view.View;

import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.bangchucai.docphienamchonchucai.AdapterChoose;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.QuestionAdapter;
import com.belmevex.heyjapan.alphabet.docphienamnoivoiphienam.QuestionAdapterHost;
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView;
import com.belmevex.heyjapan.fragment.question.QuestionEventHandler;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

import alphabet.home2.AlphabetReferenceCellUiModel;
import answer.ui.UnitViewHolder;
import billing.IapProduct;
import app.callbacks3.TheoryWordListener;
import kotlin.jvm.functions.Function2;
import callbacks.ValueCallback2;
import app.handlers.MultiCallbackAdapter;
import app.quiz.QuestionHolder;
import app.tracking.Holder;
import app.ui.list.ChoiceListAdapter2;
import app.video.VideoTranscriptLine;

/**
 * One click listener shared by several lists. kind decides which types onClick casts target and
 * payload to, and a mismatch throws ClassCastException.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final Object target;
    public final Object payload;

    /**
     * Fixes kind to 1, the transcript-line branch.
     */
    public DispatchClickListener(int position, ChoiceListAdapter2 choiceListAdapter2, VideoTranscriptLine videoTranscriptLine) {
        this.kind = 1;
        this.position = position;
        this.target = choiceListAdapter2;
        this.payload = videoTranscriptLine;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        int position = this.position;
        Object target = this.target;
        switch (kind) {
            case 0:
                TrophyAdapter trophyAdapter = (TrophyAdapter) target;
                AlphabetReferenceCellUiModel alphabetCellUiModel = (AlphabetReferenceCellUiModel) payload;
                ((Function2) trophyAdapter.getExtra()).invoke(position, alphabetCellUiModel.getDisplayChar());
                return;
            case 1:
                ChoiceListAdapter2 choiceListAdapter2 = (ChoiceListAdapter2) target;
                VideoTranscriptLine videoTranscriptLine = (VideoTranscriptLine) payload;
                // Rows at or past dimFromPosition invoke resourceProvider instead of the listener,
                // and their line is not passed on.
                if (position >= choiceListAdapter2.dimFromPosition) {
                    choiceListAdapter2.resourceProvider.invoke();
                    return;
                } else {
                    choiceListAdapter2.listener.invoke(videoTranscriptLine);
                    return;
                }
            case 2:
                UnitViewHolder unitViewHolder = (UnitViewHolder) target;
                MultiCallbackAdapter multiCallbackAdapter = (MultiCallbackAdapter) payload;
                // The Holder instance is cleared before the selection is reset and the unit at
                // position is opened.
                Holder.getInstance(unitViewHolder.itemView.getContext()).clearAll();
                UnitActivity unitActivity = (UnitActivity) multiCallbackAdapter.target;
                int defaultUnit = UnitActivity.DEFAULT_UNIT;
                unitActivity.resetSelection();
                unitActivity.openUnit(position);
                return;
            case 3:
                ((TheoryWordListener) target).onWordSelected((TheoryWordLessonObject.Theorize.Word) payload, position, 2);
                return;
            case 4:
                QuestionHolder questionHolder = (QuestionHolder) target;
                AdapterChoose.MyViewHolder myViewHolder = (AdapterChoose.MyViewHolder) payload;
                QuestionEventHandler questionEventHandler = (QuestionEventHandler) questionHolder.handler;
                boolean active = myViewHolder.active;
                questionEventHandler.onAnswerChosen(position, myViewHolder);
                return;
            case 5:
                QuestionAdapterHost questionAdapterHost = (QuestionAdapterHost) target;
                QuestionAdapter.MyViewlHolder myViewlHolder = (QuestionAdapter.MyViewlHolder) payload;
                // Clicks are ignored while the host is disabled.
                if (questionAdapterHost.enabled) {
                    questionAdapterHost.handler.onCardPairSelected(position, null, myViewlHolder, 2);
                    return;
                }
                return;
            // Any kind other than 0 to 5, including negatives, lands here.
            default:
                IapPackageTabView iapPackageTabView = (IapPackageTabView) target;
                IapProduct iapProduct = (IapProduct) payload;
                // Stored before the callback runs, so the callback sees the new index. Styles are
                // refreshed even when no callback is set.
                iapPackageTabView.selectedIndex = position;
                ValueCallback2 valueCallback2 = iapPackageTabView.onPackageSelectedListener;
                if (valueCallback2 != null) {
                    valueCallback2.invoke(iapProduct);
                }
                iapPackageTabView.updateItemStyles();
                return;
        }
    }

    /**
     * The two generic constructors differ only in argument order. Callers must pass a target and
     * payload that match kind.
     */
    public DispatchClickListener(Object target, int position, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    public DispatchClickListener(Object target, Object payload, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }
}
