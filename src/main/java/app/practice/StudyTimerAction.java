/*
 * Runs one of two view-model actions for a DeckController, chosen by level. Both do nothing when
 * the controller has no view model, and both return Unit. Level 0 pauses once per question. Any
 * other level clears the current question and launches StartSessionTask with that question's card
 * type and the current clock time.
 */
package app.practice;


import app.ads3.DeckController;
import app.ads3.SuspendTask2;
import app.command.CardType;
import app.pronunciation2.SummaryProvider;


import bp.C_2;

public final class StudyTimerAction implements kotlin.jvm.functions.Function0 {

    // Selects which action this callback performs.
    public final int level;
    public final DeckController owner;

    public StudyTimerAction(DeckController owner, int level) {
        this.level = level;
        this.owner = owner;
    }


    @Override
    public final Object invoke() {
        switch (level) {
            case 0:
                TouchpointViewModel viewModel = owner.getViewModel();
                if (viewModel != null) {
                    SummaryProvider summaryProvider = (SummaryProvider) viewModel.currentQuestionState.getValue();
                    if (summaryProvider != null && !viewModel.hasPaused) {
                        // hasPaused is set before the launch, so a repeat call on the same view
                        // model takes the else branch instead of launching SuspendTask2 again.
                        viewModel.hasPaused = true;
                        app.coroutines.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, new SuspendTask2(8, null, summaryProvider, viewModel, false), 3);
                    } else {
                        C_2.b().c0();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                TouchpointViewModel viewModel2 = owner.getViewModel();
                if (viewModel2 != null) {
                    SummaryProvider summaryProvider2 = (SummaryProvider) viewModel2.currentQuestionState.getValue();
                    if (summaryProvider2 != null) {
                        // The question was already read into a local, so clearing it first still
                        // leaves its summary available for the launch.
                        viewModel2.setCurrentQuestion(null, null);
                        CardType cardType = summaryProvider2.summary();
                        long nowMs = viewModel2.clock.currentTimeMs();
                        app.coroutines.CoroutineLauncher.launch(viewModel2.appScope, null, new StartSessionTask(viewModel2, cardType, nowMs, null, 0), 3);
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
