/*
 * Keeps a guest session in guestStore and moves it through two server calls. ensureGuestSession
 * reuses a stored session or asks the server for a new one, then saves its id and token.
 * claimGuestIntoAccount sends that stored pair to the server and removes it once the claim
 * succeeds. Both methods return false only when the call fails or the response is incomplete.
 */
package app.coroutine5

import app.coroutine.state.Success
import app.guest.GuestSessionResponse
import app.session2.GuestSession
import audio.LogUtil
import guestsession.ClientHolder
import guestsession.GuestSessionReader

class GuestSessionManager(
    val remoteSource: ClientHolder,
    val guestStore: GuestSessionReader
) {
    suspend fun ensureGuestSession(): Boolean {
        val existingGuest = guestStore.getGuestSession()
        // A stored session short-circuits, so no request is sent and true is returned.
        if (existingGuest != null) return true

        return when (
            val result = remoteSource.client.send(
                "auth/guest-session",
                body = emptyMap<String, Any?>(),
                clazz = GuestSessionResponse::class.java
            )
        ) {
            is Success -> {
                val response = result.data as GuestSessionResponse
                // Each field is read from the top level first and falls back to the nested data
                // object; for example, a null top-level guestId with data.guestId "g1" yields
                // "g1".
                val guestId = response.guestId ?: response.data?.guestId
                val guestToken = response.guestToken ?: response.data?.guestToken
                // A missing or blank id or token counts as no session, so nothing is stored.
                val session = if (guestId.isNullOrBlank() || guestToken.isNullOrBlank()) {
                    null
                } else {
                    GuestSession(
                        guestId = guestId,
                        guestToken = guestToken
                    )
                }

                if (session == null) {
                    LogUtil.d("GuestSessionDebug", "ensureGuestSession: response thiếu guest_id/guest_token")
                    false
                } else {
                    // These two keys are the ones claimGuestIntoAccount later removes.
                    guestStore.store.putValue(session.guestId, "guest_session_id")
                    guestStore.store.putValue(session.guestToken, "guest_session_token")
                    LogUtil.d("GuestSessionDebug", "ensureGuestSession: created guestId=${session.guestId}")
                    true
                }
            }
            else -> {
                LogUtil.d("GuestSessionDebug", "ensureGuestSession: create failed ($result)")
                false
            }
        }
    }

    suspend fun claimGuestIntoAccount(): Boolean {
        // With no stored guest there is nothing to claim, which counts as success.
        val guest = guestStore.getGuestSession() ?: return true
        val body = mapOf(
            "guest_id" to guest.guestId,
            "guest_token" to guest.guestToken
        )
        return when (
            val result = remoteSource.client.send(
                "auth/claim-guest",
                body = body
            )
        ) {
            is Success -> {
                // The stored pair is cleared only after the server accepts the claim, so after a
                // failure the next call sends it again.
                guestStore.store.removeValue("guest_session_id")
                guestStore.store.removeValue("guest_session_token")
                LogUtil.d("GuestSessionDebug", "claimGuestIntoAccount: claimed guestId=${guest.guestId}")
                true
            }
            else -> {
                LogUtil.d("GuestSessionDebug", "claimGuestIntoAccount: claim failed ($result)")
                false
            }
        }
    }
}
