package ranking.charts;

import Sf.d_2;
import Sf.g_2;

/**
 * Every callback reads level and then does nothing with it, so all three events are ignored
 * whatever level is given.
 */
public final class StatusEventHandler implements d_2 {

    public final int level;

    public StatusEventHandler(int level) {
        this.level = level;
    }

    /**
     * The nine empty handlers take no action for any state.
     */
    private final void ignoreFirstState(g_2 state) {
    }

    private final void ignoreSecondState(g_2 state) {
    }

    private final void ignoreThirdState(g_2 state) {
    }

    private final void ignoreFourthState(g_2 state) {
    }

    private final void ignoreFifthState(g_2 state) {
    }

    private final void ignoreSixthState(g_2 state) {
    }

    private final void ignoreSeventhState(g_2 state) {
    }

    private final void ignoreEighthState(g_2 state) {
    }

    private final void ignoreNinthState(g_2 state) {
    }


    @Override
    public final void a(g_2 state) {
        int index = level;
    }


    @Override
    public final void b(g_2 state) {
        int index = level;
    }


    @Override
    public final void c(g_2 state) {
        int index = level;
    }

}
