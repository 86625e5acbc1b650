/*
 * Tab listener that takes no action. Each of the three TabLayout callbacks only copies level into
 * a local, so selecting, unselecting or reselecting a tab changes no state. level is fixed at
 * construction.
 */
package ranking.charts;

import com.google.android.material.tabs.TabLayout;

public final class StatusEventHandler implements TabLayout.OnTabSelectedListener {

    public final int level;

    public StatusEventHandler(int level) {
        this.level = level;
    }

    /**
     * These nine private helpers have empty bodies and ignore the Tab they receive.
     */
    private final void ignoreFirstState(TabLayout.Tab state) {
    }

    private final void ignoreSecondState(TabLayout.Tab state) {
    }

    private final void ignoreThirdState(TabLayout.Tab state) {
    }

    private final void ignoreFourthState(TabLayout.Tab state) {
    }

    private final void ignoreFifthState(TabLayout.Tab state) {
    }

    private final void ignoreSixthState(TabLayout.Tab state) {
    }

    private final void ignoreSeventhState(TabLayout.Tab state) {
    }

    private final void ignoreEighthState(TabLayout.Tab state) {
    }

    private final void ignoreNinthState(TabLayout.Tab state) {
    }


    @Override
    public final void onTabSelected(TabLayout.Tab state) {
        int index = level;
    }


    @Override
    public final void onTabUnselected(TabLayout.Tab state) {
        int index = level;
    }


    @Override
    public final void onTabReselected(TabLayout.Tab state) {
        int index = level;
    }

}
