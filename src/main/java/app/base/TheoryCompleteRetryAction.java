package app.base;

import kotlin.Unit;

/**
 * Moved from ThrowingAction kind 0: after the theory-complete interstitial, reloads the
 * TheoryCompleteFragment's view model or closes the screen. Nothing in the tree creates
 * ThrowingAction with 0 (only alphabet.home.TheoryCompletePaywallCollector, left out for good).
 * The lines are as they stood there.
 */
final class TheoryCompleteRetryAction {

    final Object target;

    final boolean flag;

    TheoryCompleteRetryAction(boolean flag, Object target) {
        this.flag = flag;
        this.target = target;
    }

    Object invoke() {
                TheoryCompleteFragment theoryFragment = (TheoryCompleteFragment) target;
                // flag true retries by reloading the view model; false leaves the screen instead.
                if (this.flag) {
                    theoryFragment.getViewModel().reload();
                } else {
                    theoryFragment.closeScreen();
                }
                return Unit.INSTANCE;
    }
}
