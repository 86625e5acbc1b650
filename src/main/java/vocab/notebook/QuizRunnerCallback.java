/*
 * No-argument callback bound to a BelmeRiaQuizRunnerView. The class id given at construction picks
 * one of two actions, each of which advances the view only when the animate flag is set, and every
 * call returns Unit.INSTANCE.
 */
package vocab.notebook;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QuizRunnerCallback implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ boolean f$0;
    public final /* synthetic */ BelmeRiaQuizRunnerView f$1;

    public /* synthetic */ QuizRunnerCallback(BelmeRiaQuizRunnerView belmeRiaQuizRunnerView, boolean animate, int classId) {
        this.$r8$classId = classId;
        this.f$1 = belmeRiaQuizRunnerView;
        this.f$0 = animate;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        boolean animate = this.f$0;
        BelmeRiaQuizRunnerView belmeRiaQuizRunnerView = this.f$1;
        switch (classId) {
            // Id 0 calls spawnParticles with 2 before any advance.
            case 0:
                belmeRiaQuizRunnerView.spawnParticles(2);
                if (animate) {
                    belmeRiaQuizRunnerView.animateToNext();
                }
                return unit;
            // Any other id stops the pulse and adds the current highlight index to the dismissed
            // indices before any advance, so that index is recorded even when animate is false.
            default:
                belmeRiaQuizRunnerView.setPulsing(false);
                belmeRiaQuizRunnerView.getDismissedIndices().add(Integer.valueOf(belmeRiaQuizRunnerView.getHighlightIndex()));
                if (animate) {
                    belmeRiaQuizRunnerView.animateToNext();
                }
                return unit;
        }
    }
}
