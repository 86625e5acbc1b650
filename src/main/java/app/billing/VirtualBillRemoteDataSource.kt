/*
 * Calls the billing backend for purchase operations. Each request sends the signed-in user's
 * access token from the stored profile as its Authorization header. createVirtualBill posts
 * product and price, plus any pending affiliate taken from shared SingletonPair state.
 * getStoreSubscriptionInfo queries store subscription data and logs the outcome, and
 * getSubscriptionDetails fetches details using only the token. HttpClient results are cast to the
 * typed ApiResult each method returns.
 */
package app.billing

import logging.LogHelper
import android.util.Log
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.prefs.PreferencesHelper
import app.support2.SystemInfoHelper
import billing.SingletonPair
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.model.user.UserProfile
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import app.billing.model.IapVirtualBillModel
import app.billing.model.StoreSubscriptionInfoModel
import app.billing.model.SubscriptionDetailModel

class VirtualBillRemoteDataSource(
    private val preferencesHelper: PreferencesHelper,
    private val systemInfoHelper: SystemInfoHelper,
    private val networkClient: HttpClient
) : IapRemoteDataSource {

    @Suppress("UNCHECKED_CAST")
    override suspend fun createVirtualBill(
        productId: String,
        price: Long
    ): ApiResult<IapVirtualBillModel> {
        val token = getAccessToken()
        val requestOptions = RequestOptions(
            headers = mapOf("Authorization" to token)
        )
        val params = hashMapOf<String, Any?>(
            "product_id" to productId,
            "price" to price
        )
        // Take the pending affiliate and clear it
        val affiliateInfo = synchronized(SingletonPair.lock) {
            val pending = SingletonPair.pendingAffiliate
            SingletonPair.pendingAffiliate = null
            pending
        }
        // Without an affiliate, the body carries only product_id and price.
        if (affiliateInfo != null) {
            params["affiliate"] = mapOf(
                "affiliate_code" to affiliateInfo.code,
                "affiliate_package_key" to affiliateInfo.packageKey,
                "affiliate_discount" to affiliateInfo.discount
            )
        }
        return networkClient.send(
            url = "purchase/virtualBill",
            body = params,
            options = requestOptions,
            clazz = IapVirtualBillModel::class.java
        ) as ApiResult<IapVirtualBillModel>
    }

    fun getAccessToken(): String {
        val signIn = preferencesHelper.getValue("sign_in") as? Int
        // Only an explicit sign_in of 0 skips the profile; a missing or non-Int value still reads
        // it.
        val profile = if (signIn == null || signIn != 0) {
            val json = preferencesHelper.getValue("profile") as? String
            try {
                Gson().fromJson(json, TypeToken.get(UserProfile::class.java))
            } catch (e: JsonParseException) {
                null
            }
        } else {
            null
        }
        // Being signed out, having no profile or having unreadable JSON all give an empty string,
        // which is still sent as the header.
        return profile?.user?.accessToken ?: ""
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getStoreSubscriptionInfo(
        subscriptionId: String,
        token: String
    ): ApiResult<StoreSubscriptionInfoModel> {
        val accessToken = getAccessToken()
        val requestOptions = RequestOptions(
            headers = mapOf("Authorization" to accessToken)
        )
        LogHelper.log(Log.INFO, "getStoreSubscriptionInfo subscriptionId: $subscriptionId", "IapBillingDebug")
        // Only the token's length is logged, not the token itself.
        LogHelper.log(Log.INFO, "getStoreSubscriptionInfo token length: ${token.length}", "IapBillingDebug")
        val params = mapOf<String, Any?>(
            "subscriptionId" to subscriptionId,
            "token" to token
        )
        val result = networkClient.get(
            url = "purchase/googleInfor",
            queryParams = params,
            options = requestOptions,
            clazz = StoreSubscriptionInfoModel::class.java
        ) as ApiResult<StoreSubscriptionInfoModel>
        // Every branch returns the result unchanged. The Success branch re-serializes the data
        // with Gson only for the log line.
        return when (result) {
            is Success -> {
                val json = Gson().toJson(result.data)
                LogHelper.log(Log.INFO, "getStoreSubscriptionInfo raw JSON: $json", "IapBillingDebug")
                result
            }
            is Failure -> {
                LogHelper.log(Log.INFO, "getStoreSubscriptionInfo failed: ${result.exception}", "IapBillingDebug")
                result
            }
            is IdleState -> result
        }
    }

    // The path is not named anywhere in the tree; it follows the other purchase calls'
    // "purchase/<call>" form.
    @Suppress("UNCHECKED_CAST")
    override suspend fun getSubscriptionDetails(): ApiResult<SubscriptionDetailModel> {
        val requestOptions = RequestOptions(
            headers = mapOf("Authorization" to getAccessToken())
        )
        // No query parameters are sent, so the Authorization header is the only per-user input.
        return networkClient.get(
            url = "purchase/subscriptionDetails",
            options = requestOptions,
            clazz = SubscriptionDetailModel::class.java
        ) as ApiResult<SubscriptionDetailModel>
    }
}
