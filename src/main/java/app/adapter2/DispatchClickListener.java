/*
 * One click listener class serves several kinds of list row, chosen by a kind code. Each instance
 * stores a kind, a target, a payload and the row position fixed at construction. onClick casts the
 * target and payload to the types that kind expects and forwards the click. The first constructor
 * fixes kind 1; the other two set all four fields and differ only in parameter order.
 */
package app.adapter2;

import android.view.View;

import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

import alphabet.home2.AlphabetReferenceCellUiModel;
import app.callbacks3.TheoryWordListener;
import kotlin.jvm.functions.Function2;
import app.ui.list.ChoiceListAdapter2;
import app.video.VideoTranscriptLine;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final Object target;
    public final Object payload;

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
        // The casts in each case assume the constructor got matching types; a mismatch throws
        // ClassCastException at click time, not at construction.
        switch (kind) {
            case 0:
                TrophyAdapter trophyAdapter = (TrophyAdapter) target;
                // The adapter's extra is treated as a two-argument function and called with the
                // row position and the payload's display character.
                AlphabetReferenceCellUiModel alphabetCellUiModel = (AlphabetReferenceCellUiModel) payload;
                ((Function2) trophyAdapter.getExtra()).invoke(position, alphabetCellUiModel.getDisplayChar());
                return;
            case 1:
                ChoiceListAdapter2 choiceListAdapter2 = (ChoiceListAdapter2) target;
                VideoTranscriptLine videoTranscriptLine = (VideoTranscriptLine) payload;
                // Rows at or past the adapter's dim threshold call the no-argument resource
                // provider instead of the listener; with a threshold of 3, position 3 or 5 goes to
                // the provider and position 2 passes the transcript line to the listener.
                if (position >= choiceListAdapter2.getDimFromPosition()) {
                    choiceListAdapter2.getResourceProvider().invoke();
                    return;
                } else {
                    choiceListAdapter2.getListener().invoke(videoTranscriptLine);
                    return;
                }
            // kind 2 moved to app.adapter2.DispatchClickUncreatedKinds (nothing creates it).
            case 3:
                ((TheoryWordListener) target).onWordSelected((TheoryWordLessonObject.Theorize.Word) payload, position, 2);
                return;
            // kinds 4, 5 and the default branch (IapPackageTabView) moved to app.adapter2.DispatchClickUncreatedKinds
            // (nothing creates them).
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }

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
