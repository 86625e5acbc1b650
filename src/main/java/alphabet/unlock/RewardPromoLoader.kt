/*
 * Reads the "popup_alphabet_reward" sale item and maps it to popup art. A missing item or a blank
 * image gives a null image URL. Missing keys become empty strings.
 */
package alphabet.unlock

import app.alphabet3.AlphabetRewardPopupArt
import app.sale2.SaleNotifyContent
import sale.SaleRepository
import app.enums.compat.SaleRepositoryImpl

/**
 * Builds the alphabet reward popup art from the "popup_alphabet_reward" sale item.
 */
class RewardPromoLoader(
    val saleRepository: SaleRepository,
    variant: Int,
) {

    fun loadRewardPromo(): AlphabetRewardPopupArt {
        // The cast means any SaleRepository other than SaleRepositoryImpl throws
        // ClassCastException.
        val saleItem: SaleNotifyContent? =
            (saleRepository as SaleRepositoryImpl).getSaleItem("popup_alphabet_reward")
        val rawImage: String? = saleItem?.image
        val image: String? = if (rawImage != null && !rawImage.isBlank()) rawImage else null
        val impression = saleItem?.impressionKey?.trim() ?: ""
        val click = saleItem?.clickKey?.trim() ?: ""
        return AlphabetRewardPopupArt(imageUrl = image, impressionKey = impression, clickKey = click)
    }
}
