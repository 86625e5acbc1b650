/*
 * Kotlin no-argument callback that shows the upgrade sheet for the premium tier, tagged
 * "theme_trial_expire", on the login fragment's parent fragment manager and returns Unit.
 */
package com.belmevex.heyjapan.fragment.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import billing.FrameTier;

public final class ThemeTrialExpireCallback implements Function0 {
    public final HomeLoginFragment fragment;

    public ThemeTrialExpireCallback(HomeLoginFragment homeLoginFragment) {
        this.fragment = homeLoginFragment;
    }

    @Override
    public final Object invoke() {
        // getParentFragmentManager throws IllegalStateException when the fragment is not attached,
        // so this must run while it is.
        com.bumptech.glide.UiHelpers2.showUpgradeSheet(fragment.getParentFragmentManager(), FrameTier.PREMIUM, "theme_trial_expire");
        return Unit.INSTANCE;
    }
}
