package app.collector;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity;


import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.util6.DataStore;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Wraps $block, and variant chooses how the block is called.
 */
public final class GuardedCall implements Function0 {
    public final Function0 $block;
    public final int variant;

    public GuardedCall(int i, Function0 function0) {
        this.variant = i;
        this.$block = function0;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Function0 function0 = this.$block;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                int defaultValue = BelmeRiaSessionActivity.DEFAULT_VALUE;
                function0.invoke();
                return unit;
            case 1:
                // Variants 1 and 2 accept a null block and then just return Unit. Variant 0 and
                // the default do not check for null.
                if (function0 != null) {
                    function0.invoke();
                }
                return unit;
            case 2:
                // This is cleared before the block runs, so the block already sees
                // DataStore.paywallShowing as false.
                DataStore.paywallShowing = false;
                if (function0 != null) {
                    function0.invoke();
                }
                return unit;
            // case 3 moved to app.collector.InMobiGuardedCall (nothing creates it).
            default:
                // The default variant expects the block to return a List. Any other result fails
                // the cast.
                try {
                    return (List) function0.invoke();
                } catch (Exception e) {
                    // An unverified peer yields an empty list instead of failing. (A Kotlin block
                    // throws it undeclared, so it is caught as Exception; others go on.)
                    if (!(e instanceof SSLPeerUnverifiedException)) throw e;
                    return java.util.Collections.emptyList();
                }
        }
    }
}
