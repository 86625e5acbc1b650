package app.events3

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import billing.IapProduct
import iapmodel.ProductType
import kotlinx.coroutines.flow.firstOrNull
import app.lesson.download2.OfferViewModel
import premium.PremiumOfferFragment

/**
 * Moved from [SuspendTask] (app.events3) kinds 19 and 21: a PremiumOfferFragment's default product and price label, and an OfferViewModel's refreshOffer. Nothing in the tree creates it (creators pass kinds 7, 15, 22, 23,
 * 25-27); an earlier round (p7, round 2) had dropped it, leaving one-line descriptions. The lines stand as they stood in the
 * first commit, with the fields they read as constructor parameters.
 */
class OfferLoadTasks(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            19 -> {
                val fragment = target as PremiumOfferFragment
                var product: IapProduct? = null
                // A failure or a list with no default product leaves product null, and
                // selectedProduct is still overwritten with that null.
                try {
                    product = fragment.getIapProductsUseCase.execute(ProductType.PREMIUM)
                        .products.firstOrNull { it.isDefault }
                } catch (e: Exception) {
                    // Without a product the button text stays as it is.
                }
                fragment.selectedProduct = product
                val binding = fragment.binding
                if (binding != null) {
                    val activity = fragment.activity
                    // The button text changes only when binding, activity and product all exist,
                    // giving "<label> - <price>".
                    if (activity != null && product != null) {
                        (binding.buyButton as TextButton).setText(
                            String.format("%s - %s", activity.getString(2131953117), product.price)
                        )
                    }
                }
                Unit
            }
            21 -> {
                (target as OfferViewModel).refreshOffer()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
