package app.adapter2;

import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.bangchucai.docphienamchonchucai.AdapterChoose;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.QuestionAdapter;
import com.belmevex.heyjapan.alphabet.docphienamnoivoiphienam.QuestionAdapterHost;
import com.belmevex.heyjapan.fragment.question.QuestionEventHandler;
import answer.ui.UnitViewHolder;
import billing.IapProduct;
import callbacks.ValueCallback2;
import app.handlers.MultiCallbackAdapter;
import app.quiz.QuestionHolder;
import app.tracking.Holder;

/**
 * Kinds 2, 4, 5 and the default branch of app.adapter2.DispatchClickListener, moved here because nothing in the tree
 * creates them: kind 2's only creator is answer.ui.UnitAdapter, which nothing constructs (and it reads another
 * UnitActivity version's DEFAULT_UNIT/resetSelection/openUnit); kind 4 (QuestionHolder) and kind 5 (QuestionAdapterHost)
 * name classes in no file; the default branch is IapPackageTabView's package pick, which the view handles in its own
 * click listener (selectedIndex/updateItemStyles are private there). The fields are DispatchClickListener's. The lines
 * are as they stood there.
 */
public final class DispatchClickUncreatedKinds {
    public final int kind;
    public final int position;
    public final Object target;
    public final Object payload;

    public DispatchClickUncreatedKinds(Object target, Object payload, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    public final void onClick(android.view.View view) {
        int kind = this.kind;
        Object payload = this.payload;
        int position = this.position;
        Object target = this.target;
        switch (kind) {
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
}
