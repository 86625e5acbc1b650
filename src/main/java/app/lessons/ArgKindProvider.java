/*
 * Function0 bound to a DravoVexPaywallDialog. Depending on variant, it either resolves the
 * dialog's PaywallKind from its arguments or fires the dialog's dismiss callback at most once.
 */
package app.lessons;

import android.os.BaseBundle;

import app.paywall.PaywallKind;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArgKindProvider implements Function0 {
    public final int variant;
    public final DravoVexPaywallDialog dialog;

    public ArgKindProvider(DravoVexPaywallDialog dravoVexPaywallDialog, int variant) {
        this.variant = variant;
        this.dialog = dravoVexPaywallDialog;
    }

    public final Object invoke() {
        PaywallKind paywallKind;
        int i = this.variant;
        DravoVexPaywallDialog dravoVexPaywallDialog = this.dialog;
        switch (i) {
            case 0:
                BaseBundle arguments = dravoVexPaywallDialog.getArguments();
                // Variant 0: when there are no arguments, or the "arg_kind" key is missing, the
                // name of EARLYBIRD_HAS_QUOTA is used instead.
                String string = arguments != null ? arguments.getString("arg_kind") : null;
                if (string == null) {
                    string = PaywallKind.EARLYBIRD_HAS_QUOTA.name();
                }
                Object objValueOf;
                try {
                    // valueOf throws for a name no constant has. The catch turns that into a
                    // Result failure, which becomes null and then EARLYBIRD_HAS_QUOTA, so
                    // "UNKNOWN" yields EARLYBIRD_HAS_QUOTA instead of a crash.
                    objValueOf = PaywallKind.valueOf(string);
                } catch (Throwable th) {
                    objValueOf = kotlin.ResultKt.createFailure(th);
                }
                if (objValueOf instanceof Result.Failure) {
                    objValueOf = null;
                }
                paywallKind = PaywallKind.EARLYBIRD_HAS_QUOTA;
                PaywallKind paywallKind2 = (PaywallKind) objValueOf;
                paywallKind = paywallKind2 == null ? paywallKind : paywallKind2;
                return paywallKind;
            default:
                SingleFireState singleFireState = dravoVexPaywallDialog.getDismissState();
                // Other variants: the fired flag lets the callback run at most once per
                // SingleFireState. The flag is set even when no callback is present, so a callback
                // set later is never run through this path.
                if (!singleFireState.fired) {
                    singleFireState.fired = true;
                    Function0 function0 = dravoVexPaywallDialog.getDismissCallback();
                    if (function0 != null) {
                        function0.invoke();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
