/*
 * Kotlin suspend lambda, capturing an IapBankTransferBottomSheet, that shows a short toast with
 * one of two string resources chosen by the platinum flag. It never suspends: invokeSuspend does
 * its work at once and returns Unit. create copies the captured sheet, context and flag into a new
 * instance bound to the given continuation, and invoke builds that instance and runs it.
 */
package app.iap.bank;

import android.widget.Toast;
import app.viewmodel2.ComponentContextWrapper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComponentContextWrapper $context;
    public final boolean $platinum;
    public final IapBankTransferBottomSheet this$0;

    public ToastCoroutine(IapBankTransferBottomSheet iapBankTransferBottomSheet, ComponentContextWrapper context, boolean platinum, Continuation continuation) {
        super(2, continuation);
        this.this$0 = iapBankTransferBottomSheet;
        this.$context = context;
        this.$platinum = platinum;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new ToastCoroutine(this.this$0, this.$context, this.$platinum, continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((ToastCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the lambda was resumed with a failure result, before any UI work happens.
        kotlin.ResultKt.throwOnFailure(obj);
        // When the sheet's get_binding() is null, no toast is shown. Duration 0 is
        // Toast.LENGTH_SHORT.
        if (this.this$0.get_binding() != null) {
            int messageRes = this.$platinum ? 2131952843 : 2131952842;
            Toast.makeText(this.$context, messageRes, 0).show();
        }
        return unit;
    }
}
