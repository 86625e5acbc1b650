package alphabet.challenge

import app.state.OwnerKeyStore
import javax.inject.Inject

/** The owner key of the signed-in user, as OwnerKeyStore last committed it; null before any. */
class OwnerIdProvider @Inject constructor() {
    fun ownerId(): String? = OwnerKeyStore.currentOwnerKey
}
