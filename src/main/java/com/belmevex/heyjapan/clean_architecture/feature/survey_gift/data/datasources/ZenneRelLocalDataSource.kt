/*
 * Persists survey gift state in preferences as one JSON string under the key survey_gift_state,
 * with StoredState as the stored shape. loadState maps the status text back to an active, expired
 * or idle state, and saveState writes the reverse mapping, removing the key for Idle. Gift keys
 * pass through StepGift.fromKey on load, so unknown keys are dropped rather than failing the whole
 * load.
 */
package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources

import com.google.gson.Gson
import app.gifts.ActiveState
import app.gifts.ExpiredState
import app.gifts.GiftState
import app.prefs.PreferencesHelper

/**
 * Survey gift state, persisted via [PreferencesHelper] as a single JSON blob
 * under one key via [StoredState].
 *
 * Falls back to Idle on any corrupt or empty state.
 */
internal class ZenneRelLocalDataSource(
    val storage: PreferencesHelper,
) : ZenneRelSource {

    override fun loadState(): GiftState {
        // A stored value that is not a String is treated like a missing one.
        val json = storage.getValue("survey_gift_state") as? String
        if (json.isNullOrBlank()) return GiftState.Idle.INSTANCE
        return try {
            val stored = Gson().fromJson(json, StoredState::class.java)
                ?: return GiftState.Idle.INSTANCE
            val gifts = stored.gifts.orEmpty().mapNotNull(GiftState.StepGift::fromKey)
            when (stored.status) {
                "ACTIVE" -> {
                    // An ACTIVE record missing either timestamp loads as Idle rather than as a
                    // partial active state.
                    val activatedAt = stored.activatedAt ?: return GiftState.Idle.INSTANCE
                    val expiresAt = stored.expiresAt ?: return GiftState.Idle.INSTANCE
                    ActiveState(ArrayList(gifts), activatedAt, expiresAt)
                }
                "EXPIRED" -> ExpiredState(ArrayList(gifts))
                else -> GiftState.Idle.INSTANCE
            }
        } catch (_: Exception) {
            // Malformed JSON or any other parse error also yields Idle.
            GiftState.Idle.INSTANCE
        }
    }

    override fun saveState(state: GiftState) {
        if (state is GiftState.Idle) {
            // Idle is stored as no key at all, which loadState reads back as Idle.
            storage.removeValue("survey_gift_state")
            return
        }
        // Each gift is cast to StepGift to get its key; an expired record keeps its gifts but no
        // timestamps.
        val stored = when (state) {
            is ActiveState -> StoredState(
                status = "ACTIVE",
                gifts = state.gifts.map { (it as GiftState.StepGift).key },
                activatedAt = state.activatedAtMillis,
                expiresAt = state.expiresAtMillis,
            )
            is ExpiredState -> StoredState(
                status = "EXPIRED",
                gifts = state.gifts.map { (it as GiftState.StepGift).key },
            )
            // Idle returned above; the states are Active, Expired and Idle only.
            else -> return
        }
        // The JSON value is passed before the key in this call.
        storage.putValue(Gson().toJson(stored), "survey_gift_state")
    }
}
