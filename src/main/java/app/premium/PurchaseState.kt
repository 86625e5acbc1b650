package app.premium

import app.alphabet3.AlphabetRewardPopupArt

/** What PurchaseViewModel shows: loading, the loaded reward promo art, or the failure's message. */
sealed class PurchaseState {
    object Loading : PurchaseState()

    data class Success(val promo: AlphabetRewardPopupArt) : PurchaseState()

    data class Error(val message: String?) : PurchaseState()
}
