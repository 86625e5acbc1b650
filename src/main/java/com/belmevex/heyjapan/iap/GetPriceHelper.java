/*
 * Looks up store listing details for a list of subscription ids and a list of one-time product ids
 * on a background thread, then hands the results to a callback on the main thread. The caller
 * builds it with both lists and a callback, then runs it with a BillingProcessor as the execute
 * argument. Results come back as SkuDetailsObject pairs, subscriptions first and products after,
 * each group in the order of its input list, with ids that have no details dropped.
 */
package com.belmevex.heyjapan.iap;

import android.os.AsyncTask;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class GetPriceHelper extends AsyncTask<BillingProcessor, Void, ArrayList<SkuDetailsObject>> {

    private final List<String> idsSkuSubscription;
    private final List<String> idsSkuProduct;
    private final GetPriceCallback getPriceCallback;

    public GetPriceHelper(List<String> idsSkuSubscription, List<String> idsSkuProduct, GetPriceCallback getPriceCallback) {
        this.idsSkuSubscription = idsSkuSubscription;
        this.idsSkuProduct = idsSkuProduct;
        this.getPriceCallback = getPriceCallback;
    }

    @Override
    protected ArrayList<SkuDetailsObject> doInBackground(BillingProcessor... billingProcessors) {
        ArrayList<SkuDetailsObject> skuDetailsList = new ArrayList<>();
        // Only the first processor passed to execute is used; running the task with no argument
        // fails here.
        BillingProcessor bp = billingProcessors[0];

        if (idsSkuSubscription != null && !idsSkuSubscription.isEmpty()){
            for (String id : idsSkuSubscription) {
                SkuDetails skuDetails = bp.getSubscriptionListingDetails(id);
                if (skuDetails != null){
                    skuDetailsList.add(new SkuDetailsObject(id, skuDetails));
                }
            }
        }
        if (idsSkuProduct != null && !idsSkuProduct.isEmpty()){
            for (String id : idsSkuProduct) {
                SkuDetails skuDetails = bp.getPurchaseListingDetails(id);
                if (skuDetails != null){
                    skuDetailsList.add(new SkuDetailsObject(id, skuDetails));
                }
            }
        }
        return skuDetailsList;
    }

    @Override
    protected void onPostExecute(ArrayList<SkuDetailsObject> skuDetailsList) {
        super.onPostExecute(skuDetailsList);

        // With fewer than three found entries the callback is never called, so a caller waiting on
        // it gets nothing; a null callback is skipped as well.
        if (skuDetailsList != null && skuDetailsList.size() >= 3 && getPriceCallback != null){
            getPriceCallback.onPost(skuDetailsList);
        }
    }

    public interface GetPriceCallback{
        void onPost(ArrayList<SkuDetailsObject> skuDetailsList);
    }
}
