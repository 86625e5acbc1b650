package app.practice

import app.command.PlatinumOffer
import app.blackfriday.PlanTier
import app.coroutine6.CopyKey
import app.coroutine6.PriceCopy
import app.state.OwnerKeyStore
import kotlinx.coroutines.withContext

/**
 * Loads the offer with the owner key and publishes the matching price copy.
 *
 * @property viewModel the view model
 */
internal class PronunciationLoader(
    private val viewModel: PronunciationViewModel,
) {
    /** Loads the current offer together with the owner key. */
    suspend fun loadVariantOne(): Pair<PlatinumOffer, String?> {
        val state = viewModel.repository.resolveSession()
        val ownerKey = OwnerKeyStore.ownerKeyOf(viewModel.resourceLoader.loadState())
        return Pair(state, ownerKey)
    }

    /** Publishes the price copy when the offer belongs to the current owner. */
    suspend fun loadVariantTwo() {
        // Both reads run on the IO dispatcher; the state is written only after control returns to
        // the caller's context.
        val (mainOffer, viewerKey) = withContext(viewModel.ioDispatcher) {
            loadVariantOne()
        }
        // Any owner mismatch publishes null instead of a copy, including a null key on only one
        // side.
        viewModel.stateSource.value = if (mainOffer.ownerKey != viewerKey) {
            null
        } else {
            // A mapped copy wins. Otherwise the trimmed price text is used, and blank text yields
            // null.
            ResourceMappers.createPremiumOnlyOffer(mainOffer)
                ?: mainOffer.priceText
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { priceText ->
                        when (mainOffer.tier) {
                            // Annual copy is built here but removed by the final filter, so it
                            // never reaches the state.
                            PlanTier.PREMIUM -> PriceCopy(CopyKey.PRON_SUBLINE_PREMIUM, priceText)
                            PlanTier.FREE -> PriceCopy(CopyKey.PRON_SUBLINE_FREE, priceText)
                            PlanTier.PLATINUM -> null
                        }
                    }
                    // Only the free copy is shown when no mapped copy exists.
                    ?.takeIf { it.key == CopyKey.PRON_SUBLINE_FREE }
        }
    }
}
