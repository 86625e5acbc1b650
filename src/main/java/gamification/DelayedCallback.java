/*
 * Runnable that calls adjustLayout(10) on a stage view holder when it runs.
 */
package gamification;

public final class DelayedCallback implements Runnable {
    public final int id;
    public final GamificationStageViewHolder answerState;

    public DelayedCallback(GamificationStageViewHolder answerState, int id) {
        this.id = id;
        this.answerState = answerState;
    }

    @Override
    public final void run() {
        int i = this.id;
        GamificationStageViewHolder answerState = this.answerState;
        // Both branches make the same adjustLayout(10) call, so id 0 and any other id have the
        // same effect.
        switch (i) {
            case 0:
                applyState(answerState);
                return;
            default:
                applyStateDefault(answerState);
                return;
        }
    }

    private void applyState(GamificationStageViewHolder answerState) {
        // The argument 10 is written separately in each branch, so changing it here leaves the
        // other branch as it was.
        answerState.adjustLayout(10);
    }

    private void applyStateDefault(GamificationStageViewHolder answerState) {
        answerState.adjustLayout(10);
    }
}
