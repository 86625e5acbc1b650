package billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams

/** The store purchases the account owns, asked again each time the main screen comes back. */
class BillingViewModel(application: Application) : AndroidViewModel(application) {
    /** Product ids of the purchased (not pending) one-time products and subscriptions. */
    val ownedProducts = MutableLiveData<List<String>>()

    private val client: BillingClient =
        BillingClient.newBuilder(application).setListener { _, _ -> refreshPurchases() }.enablePendingPurchases().build()

    fun refreshPurchases() {
        if (client.isReady) {
            queryOwned()
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) queryOwned()
            }

            override fun onBillingServiceDisconnected() = Unit
        })
    }

    private fun queryOwned() {
        val owned = ArrayList<String>()
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()) { _, inapp ->
            owned.addAll(purchased(inapp))
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { _, subs ->
                owned.addAll(purchased(subs))
                ownedProducts.postValue(owned)
            }
        }
    }

    private fun purchased(purchases: List<Purchase>): List<String> =
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.flatMap { it.products }

    override fun onCleared() {
        client.endConnection()
    }
}
