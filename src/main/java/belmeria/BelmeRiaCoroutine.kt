package belmeria

import flags.RemoteFlag
import paywall.model.OwnerState
import paywall.model.PaywallViewModel
import app.state.OwnerKeyStore

// loadStartGame, loadVocabStatus, trackPracticeAttempt and refreshFavorites (another version's
// extensions, no caller in the tree) moved to belmeria/BelmeRiaCoroutineOtherVersion.kt.

suspend fun PaywallViewModel.loadPaywallState(): OwnerState {
    val platinumSupported = remoteSource.isEnabled(RemoteFlag.PLATINUM_SUPPORTED)
    val bannerAvailable = remoteSource.isEnabled(RemoteFlag.BANNER_AVAILABLE)
    val ownerKey = OwnerKeyStore.ownerKeyOf(userDataSource.current())
    val materials = remoteSource.fetchPaywallState()
    return OwnerState(platinumSupported, bannerAvailable, ownerKey, materials)
}
