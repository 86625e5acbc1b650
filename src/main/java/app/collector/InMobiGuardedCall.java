package app.collector;

import kotlin.jvm.functions.Function0;

/**
 * Case 3 of the R8-merged GuardedCall, moved here because nothing in the tree creates it (the tree
 * creates GuardedCall with variant 2 only): the InMobi SDK's guarded call (com.inmobi.media.d_2,
 * library code R8 merged in; the SDK is not on the class path). The lines are as they stood there.
 */
public final class InMobiGuardedCall implements Function0 {
    public final Function0 $block;

    public InMobiGuardedCall(Function0 function0) {
        this.$block = function0;
    }

    @Override
    public final Object invoke() {
        Function0 function0 = this.$block;
        switch (3) {
            case 3:
                return com.inmobi.media.d_2.b(function0);
        }
        return null;
    }
}
