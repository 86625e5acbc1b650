/*
 * Carries a loaded owner's banner and block availability, owner key and shared map.
 */
package paywall.model

class OwnerState(
    @JvmField val bannerAvailable: Boolean,
    @JvmField val blockAvailable: Boolean,
    @JvmField val ownerKey: String,
    @JvmField val common: Map<*, *>,
)
