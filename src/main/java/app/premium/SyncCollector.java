/*
 * Collects one of two flows for IapViewModel, chosen by kind. Kind 0 treats every emission as a
 * signal: it logs, posts an Event with no content to trialEvent and reloads the user tier. Other
 * kinds receive ApiResult values that hold subscription details. A success publishes the detail to
 * paywallEvent and, for a premium user, sets the membership flags and refreshes guest sync and the
 * tier. A failure publishes null, and an idle result is ignored. Because updates go through
 * postValue, emissions can arrive off the main thread.
 */
package app.premium;

import androidx.lifecycle.MutableLiveData;

import app.coroutine.state.ApiResult;
import app.coroutine.state.Failure;
import app.coroutine.state.IdleState;
import app.coroutine.state.Success;
import app.purchase.SubscriptionRepository;

import audio.DebugLogger;

import billing.PremiumInfo;
import billing.ProductIds;
import billing.SubscriptionDetail;

import com.belmevex.heyjapan.model.Event;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SyncCollector implements FlowCollector {
    // Selects which flow this collector handles: 0 = purchase synced signal, otherwise subscription detail results.
    public final int kind;
    public final IapViewModel this$0;

    public SyncCollector(IapViewModel iapViewModel, int i) {
        this.kind = i;
        this.this$0 = iapViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        IapViewModel iapViewModel = this.this$0;
        switch (i) {
            case 0:
                // The emitted value is not read in this branch.
                DebugLogger.INSTANCE.log("SIGNAL", "purchaseSynced → " + iapViewModel.getDebugTag());
                iapViewModel.trialEvent.postValue(new Event<>(null));
                iapViewModel.loadUserTier();
                return unit;
            default:
                ApiResult result = (ApiResult) obj;
                MutableLiveData paywallLive = iapViewModel.paywallEvent;
                String productId = null;
                if (result instanceof Success) {
                    SubscriptionDetail subscriptionDetail = (SubscriptionDetail) ((Success) result).getData();
                    // The detail is posted before the premium check, so observers also receive
                    // details that are not premium and details that are null.
                    paywallLive.postValue(subscriptionDetail);
                    SubscriptionRepository subscriptionRepository = iapViewModel.getIapConfigRepository();
                    if (subscriptionDetail != null && subscriptionDetail.isPremium()) {
                        PremiumInfo premium = subscriptionDetail.getPremium();
                        if (premium != null) {
                            productId = premium.getProductId();
                        }
                        // A premium detail with null premium info leaves productId null, so only
                        // the V2 flag is set; a platinum product id sets both V1 and V2.
                        boolean isV1Product = productId != null && ProductIds.isPlatinum(productId);
                        subscriptionRepository.setMemberPackageV2(true);
                        if (isV1Product) {
                            subscriptionRepository.setMemberPackageV1(true);
                        }
                        // Both refreshes run only for premium details, after the flags have been
                        // stored.
                        iapViewModel.refreshGuestSync();
                        iapViewModel.loadUserTier();
                    }
                } else if (result instanceof Failure) {
                    paywallLive.postValue(null);
                } else if (!(result instanceof IdleState)) {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
        }
    }
}
