/*
 * Runs one of three actions on a SpeakEngine, selected by kind: 0 returns owner.getHealthy(), 1
 * resets the engine and then calls the callback's onCancel, and any other kind resets it and then
 * calls onConfirm.
 */
package app.functions;

import kotlin.Unit;
public final class CaseAction implements kotlin.jvm.functions.Function0 {
    public final SpeakEngine owner;
    public final int kind;

    public CaseAction(SpeakEngine owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                return owner.getHealthy();
            }
            case 1 -> {
                SpeakEngine engine = owner;
                // reset runs before the callback, so the callback already sees the engine reset.
                engine.reset();
                owner.getCallback().onCancel();
            }
            default -> {
                SpeakEngine engine = owner;
                engine.reset();
                owner.getCallback().onConfirm();
            }
        }
        return Unit.INSTANCE;
    }
}
