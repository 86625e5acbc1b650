/*
 * Receives each ApiResult from a billing flow and mirrors it into two LiveData holders of
 * IapViewModel: the guest-sync flag and the billing state. An idle result turns the flag on. A
 * success turns it off and publishes the result data. A failure turns it off, clears the billing
 * state and logs a BILL_FAILED analytics event with the product id, start time and exception.
 * Because emit uses setValue, the flow has to be collected on the main thread.
 */
package app.premium;

import androidx.lifecycle.MutableLiveData;

import app.coroutine.state.ApiResult;
import app.coroutine.state.Failure;
import app.coroutine.state.IdleState;
import app.coroutine.state.ProcessingException;
import app.coroutine.state.Success;

import billing.IapErrorType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class BillFailureCollector implements FlowCollector {
    public final IapViewModel this$0;
    public final String $productId;
    /**
     * Time taken when the purchase began, sent unchanged with the failure event.
     */
    public final long $startTime;

    public BillFailureCollector(IapViewModel iapViewModel, String productId, long startTime) {
        this.this$0 = iapViewModel;
        this.$productId = productId;
        this.$startTime = startTime;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        ApiResult apiResult = (ApiResult) obj;
        IapViewModel iapViewModel = this.this$0;
        MutableLiveData loadingLive = iapViewModel.getBillingStateLive();
        MutableLiveData guestSyncLive = iapViewModel.getGuestSyncLive();
        // An idle result changes only the flag and leaves the billing state as it was.
        if (apiResult instanceof IdleState) {
            guestSyncLive.setValue(Boolean.TRUE);
            return unit;
        }
        Boolean bool = Boolean.FALSE;
        if (apiResult instanceof Success) {
            guestSyncLive.setValue(bool);
            loadingLive.setValue(((Success) apiResult).getData());
            return unit;
        }
        // Any result type other than idle, success or failure ends collection with an exception.
        if (!(apiResult instanceof Failure)) {
            throw new NoWhenBranchMatchedException();
        }
        guestSyncLive.setValue(bool);
        loadingLive.setValue(null);
        IapErrorType iapErrorType = IapErrorType.BILL_FAILED;
        Long startTime = new Long(this.$startTime);
        ProcessingException exception = ((Failure) apiResult).getException();
        iapViewModel.logAnalyticsEvent(iapErrorType, null, this.$productId, startTime, null, null, null, null, exception, null);
        return unit;
    }
}
