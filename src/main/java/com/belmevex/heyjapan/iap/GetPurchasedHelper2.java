/*
 * Collects the raw TransactionDetails of every owned id among the given subscription and product
 * ids in the background, and passes them to a callback on the main thread. It refreshes owned
 * purchases first, then looks up subscriptions before products, keeping input order and skipping
 * ids that have no transaction. Nothing is parsed, so callers receive the library objects as they
 * are.
 */
package com.belmevex.heyjapan.iap;

import android.os.AsyncTask;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class GetPurchasedHelper2 extends AsyncTask<BillingProcessor, Void, ArrayList<TransactionDetails>> {

    private final List<String> idsSkuSubscription;
    private final List<String> idsSkuProduct;
    private final GetPurchasedCallback2 getPurchasedCallback;

    public GetPurchasedHelper2(List<String> idsSkuSubscription, List<String> idsSkuProduct, GetPurchasedCallback2 getPurchasedCallback) {
        this.idsSkuSubscription = idsSkuSubscription;
        this.idsSkuProduct = idsSkuProduct;
        this.getPurchasedCallback = getPurchasedCallback;
    }

    @Override
    protected ArrayList<TransactionDetails> doInBackground(BillingProcessor... billingProcessors) {
        ArrayList<TransactionDetails> transactionDetailsList = new ArrayList<>();
        // Only the first execute argument is used; the task needs exactly one BillingProcessor
        // passed in.
        BillingProcessor bp = billingProcessors[0];

        // Refreshing first lets the lookups below read the processor's updated record of owned
        // purchases.
        bp.loadOwnedPurchasesFromGoogle();
        if (idsSkuSubscription != null && !idsSkuSubscription.isEmpty()){
            for (String id : idsSkuSubscription) {
                TransactionDetails transactionDetails = bp.getSubscriptionTransactionDetails(id);
                if (transactionDetails != null) {
                    transactionDetailsList.add(transactionDetails);
                }
            }
        }
        if (idsSkuProduct != null && !idsSkuProduct.isEmpty()){
            for (String id : idsSkuProduct) {
                TransactionDetails transactionDetails = bp.getPurchaseTransactionDetails(id);
                if (transactionDetails != null) {
                    transactionDetailsList.add(transactionDetails);
                }
            }
        }

        return transactionDetailsList;
    }

    @Override
    protected void onPostExecute(ArrayList<TransactionDetails> transactionDetailsList) {
        super.onPostExecute(transactionDetailsList);

        // The list passed on is never null, though it can be empty when no listed id is owned.
        if (getPurchasedCallback != null){
            getPurchasedCallback.onPost(transactionDetailsList);
        }
    }

    public interface GetPurchasedCallback2{
        void onPost(ArrayList<TransactionDetails> transactionDetailsList);
    }
}
