package app.billing

import app.billing.model.IapVirtualBillModel
import app.billing.model.StoreSubscriptionInfoModel
import app.billing.model.SubscriptionDetailModel
import app.coroutine.state.ApiResult

/** The purchase server's calls: virtual bank bills and the store's view of a subscription. */
interface IapRemoteDataSource {

    /** Creates a bank-transfer bill for [productId] at [price]. */
    suspend fun createVirtualBill(productId: String, price: Long): ApiResult<IapVirtualBillModel>

    /** The store's record of the subscription [subscriptionId] bought with purchase [token]. */
    suspend fun getStoreSubscriptionInfo(subscriptionId: String, token: String): ApiResult<StoreSubscriptionInfoModel>

    /** The signed-in user's premium state and the details of the subscription they hold. */
    suspend fun getSubscriptionDetails(): ApiResult<SubscriptionDetailModel>
}
