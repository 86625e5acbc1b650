/*
 * Finds which of the given subscription and product ids are owned and when each was bought, off
 * the main thread, and reports them to a callback on the main thread. It first refreshes the
 * processor's owned purchases, then asks for transaction details per id, subscriptions first and
 * products after. Each owned id becomes a SubscriptionObject whose purchase time is read from the
 * transaction's raw purchase JSON, or 0 when that JSON is missing or cannot be parsed. Ids without
 * a transaction are left out, so an empty list means none of the listed ids is owned.
 */
package com.belmevex.heyjapan.iap;

import android.os.AsyncTask;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class GetPurchasedHelper extends AsyncTask<BillingProcessor, Void, ArrayList<SubscriptionObject>> {

    private final List<String> idsSkuSubscription;
    private final List<String> idsSkuProduct;
    private final GetPurchasedCallback getPurchasedCallback;

    public GetPurchasedHelper(List<String> idsSkuSubscription, List<String> idsSkuProduct, GetPurchasedCallback getPurchasedCallback) {
        this.idsSkuSubscription = idsSkuSubscription;
        this.idsSkuProduct = idsSkuProduct;
        this.getPurchasedCallback = getPurchasedCallback;
    }

    @Override
    protected ArrayList<SubscriptionObject> doInBackground(BillingProcessor... billingProcessors) {
        ArrayList<SubscriptionObject> idsSkuList = new ArrayList<>();
        BillingProcessor bp = billingProcessors[0];

        String jsonDetails;
        Long purchaseTime;
        InforPackageJSONObject inforPackage;
        // Runs before any lookup so that the transaction details below come from the processor's
        // refreshed record of owned purchases.
        bp.loadOwnedPurchasesFromGoogle();
        if (idsSkuSubscription != null && !idsSkuSubscription.isEmpty()){
            for (String id : idsSkuSubscription) {
                TransactionDetails transactionDetails = bp.getSubscriptionTransactionDetails(id);
                if (transactionDetails != null) {
                    // Without purchaseInfo there is no purchase JSON to read, and the purchase
                    // time for this id ends up 0.
                    jsonDetails = transactionDetails.purchaseInfo != null ? transactionDetails.purchaseInfo.responseData : "";
                    try {
                        inforPackage = jsonDetails != null ? new Gson().fromJson(jsonDetails, InforPackageJSONObject.class)
                            : null;
                    } catch (JsonSyntaxException e) {
                        inforPackage = null;
                    }

                    purchaseTime = inforPackage != null ? inforPackage.getPurchaseTime() : 0;
                    idsSkuList.add(new SubscriptionObject(id, purchaseTime));
                }
            }
        }
        if (idsSkuProduct != null && !idsSkuProduct.isEmpty()){
            for (String id : idsSkuProduct) {
                TransactionDetails transactionDetails = bp.getPurchaseTransactionDetails(id);
                if (transactionDetails != null) {
                    jsonDetails = transactionDetails.purchaseInfo != null ? transactionDetails.purchaseInfo.responseData : "";
                    try {
                        inforPackage = jsonDetails != null ? new Gson().fromJson(jsonDetails, InforPackageJSONObject.class)
                            : null;
                    } catch (JsonSyntaxException e) {
                        inforPackage = null;
                    }

                    purchaseTime = inforPackage != null ? inforPackage.getPurchaseTime() : 0;
                    idsSkuList.add(new SubscriptionObject(id, purchaseTime));
                }
            }
        }

        return idsSkuList;
    }

    @Override
    protected void onPostExecute(ArrayList<SubscriptionObject> idsSkuList) {
        super.onPostExecute(idsSkuList);

        // The callback gets the list even when it is empty; doInBackground never returns null.
        if (getPurchasedCallback != null){
            getPurchasedCallback.onPost(idsSkuList);
        }
    }

    public interface GetPurchasedCallback{
        void onPost(ArrayList<SubscriptionObject> idsSkuList);
    }
}
