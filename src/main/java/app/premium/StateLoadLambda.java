/*
 * One coroutine body whose kind selects one of six loaders that run against IapViewModel. Kinds 0
 * to 3 read a single value from a repository and pass it to one of the view model's L fields
 * through k. Kind 4 builds the list of home banner items. Any other kind works out whether an
 * event sale applies to the user's plan and returns that Boolean. create copies the kind into a
 * new instance and invoke runs it straight away; no branch suspends, so each call finishes in one
 * pass.
 */
package app.premium;

import androidx.lifecycle.L;

import app.billing.SaleInfoRepository;

import app.enums.compat.SaleRepositoryImpl;

import app.sale2.PremiumKind;
import app.sale2.SaleCategory;
import app.sale2.SaleConstants;
import app.sale2.SaleNotifyContent;

import billing.HomePremiumBannerItem;
import billing.SubscriptionUtils;

import catalog.ProductSelector;

import env.Environment;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StateLoadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which value this lambda loads into the view model.
    public final int kind;
    public final IapViewModel this$0;

    public StateLoadLambda(IapViewModel iapViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.this$0 = iapViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any kind above 4 becomes 5, which still reaches the default branch of invokeSuspend.
        switch (this.kind) {
            case 0:
                return new StateLoadLambda(this.this$0, continuation, 0);
            case 1:
                return new StateLoadLambda(this.this$0, continuation, 1);
            case 2:
                return new StateLoadLambda(this.this$0, continuation, 2);
            case 3:
                return new StateLoadLambda(this.this$0, continuation, 3);
            case 4:
                return new StateLoadLambda(this.this$0, continuation, 4);
            default:
                return new StateLoadLambda(this.this$0, continuation, 5);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // Kinds 0 to 4 discard what invokeSuspend returns and give back Unit; only the default
        // kind passes its Boolean result to the caller.
        switch (this.kind) {
            case 0:
                StateLoadLambda stateLoadLambda = (StateLoadLambda) create((CoroutineScope) obj, (Continuation) obj2);
                stateLoadLambda.invokeSuspend(unit);
                return unit;
            case 1:
                StateLoadLambda stateLoadLambda2 = (StateLoadLambda) create((CoroutineScope) obj, (Continuation) obj2);
                stateLoadLambda2.invokeSuspend(unit);
                return unit;
            case 2:
                StateLoadLambda stateLoadLambda3 = (StateLoadLambda) create((CoroutineScope) obj, (Continuation) obj2);
                stateLoadLambda3.invokeSuspend(unit);
                return unit;
            case 3:
                StateLoadLambda stateLoadLambda4 = (StateLoadLambda) create((CoroutineScope) obj, (Continuation) obj2);
                stateLoadLambda4.invokeSuspend(unit);
                return unit;
            case 4:
                StateLoadLambda stateLoadLambda5 = (StateLoadLambda) create((CoroutineScope) obj, (Continuation) obj2);
                stateLoadLambda5.invokeSuspend(unit);
                return unit;
            default:
                StateLoadLambda stateLoadLambda6 = (StateLoadLambda) create((CoroutineScope) obj, (Continuation) obj2);
                return stateLoadLambda6.invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        IapViewModel iapViewModel = this.this$0;
        switch (i) {
            case 0:
                // throwOnFailure rethrows when the coroutine was resumed with a failed result, so
                // no loading work runs after an error.
                ResultKt.throwOnFailure(obj);
                iapViewModel.restoreStatus.k(iapViewModel.loadDiscountsUseCase.repository.load());
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                // Kinds 1 to 4 each cast a holder's value to SaleInfoRepository; a holder that
                // contains another type fails here with a ClassCastException.
                iapViewModel.upgradePrompt.k(((SaleInfoRepository) iapViewModel.redeemVoucherUseCase.holder.value).getCountryCode());
                return unit;
            case 2:
                ResultKt.throwOnFailure(obj);
                iapViewModel.cancelEvent.k(((SaleInfoRepository) iapViewModel.networkStatus.holder.value).getDeviceLanguage());
                return unit;
            case 3:
                ResultKt.throwOnFailure(obj);
                iapViewModel.upsellEvent.k(((SaleInfoRepository) iapViewModel.syncGuestPurchaseUseCase.holder.value).getSaleData());
                return unit;
            case 4:
                ResultKt.throwOnFailure(obj);
                L voucherLive = iapViewModel.voucherApplied;
                SaleInfoRepository saleInfoRepository = (SaleInfoRepository) iapViewModel.productsUseCase.holder.value;
                // Whether the stored items include a subscription is passed to the selector and
                // decides which items it returns.
                boolean hasSubscription = SubscriptionUtils.hasSubscription(saleInfoRepository.iapDao.items);
                Object selected = ProductSelector.select(saleInfoRepository.purchaseHelper, hasSubscription, Environment.current(), 4).items;
                // The fake banners come first, followed by the selected items, and the banner list
                // keeps that order. Every element must be a SaleNotifyContent, or the cast in the
                // loop fails.
                Iterable iterable = (Iterable) kotlin.collections.CollectionsKt.plus((java.util.Collection) ((SaleRepositoryImpl) saleInfoRepository.saleRepository).getFakeBanners().banners, (List) selected);
                ArrayList arrayList = new ArrayList<>();
                for (SaleNotifyContent saleNotifyContent : (Iterable<SaleNotifyContent>) iterable) {
                    // Each banner item keeps only the image of its source entry.
                    arrayList.add(new HomePremiumBannerItem(saleNotifyContent.getImage()));
                }
                voucherLive.k(arrayList);
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                SaleRepositoryImpl saleRepositoryImpl = (SaleRepositoryImpl) iapViewModel.remoteConfig.saleRepository;
                PremiumKind userPlan = saleRepositoryImpl.getUserPlan();
                // True only when the plan is SUBSCRIPTION, that plan is listed in
                // SaleConstants.defaultSaleTypes and the EVENT-category sale is active. Because of
                // short-circuiting, the sale lookup runs only after both plan checks pass.
                return userPlan == PremiumKind.SUBSCRIPTION && SaleConstants.defaultSaleTypes.contains(userPlan) && saleRepositoryImpl.getSaleByCategory(SaleCategory.EVENT).isActive();
        }
    }
}
