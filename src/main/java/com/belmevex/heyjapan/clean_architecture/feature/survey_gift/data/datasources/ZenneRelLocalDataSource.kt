package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources

import com.google.gson.Gson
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
        val json = storage.getValue("survey_gift_state") as? String
        if (json.isNullOrBlank()) return GiftState.Idle
        return try {
            val stored = Gson().fromJson(json, StoredState::class.java)
                ?: return GiftState.Idle
            val gifts = stored.gifts.orEmpty().mapNotNull(GiftState.StepGift::fromKey)
            when (stored.status) {
                "ACTIVE" -> {
                    val activatedAt = stored.activatedAt ?: return GiftState.Idle
                    val expiresAt = stored.expiresAt ?: return GiftState.Idle
                    GiftState.Active(gifts, activatedAt, expiresAt)
                }
                "EXPIRED" -> GiftState.Expired(gifts)
                else -> GiftState.Idle
            }
        } catch (_: Exception) {
            GiftState.Idle
        }
    }

    override fun saveState(state: GiftState) {
        if (state is GiftState.Idle) {
            storage.removeValue("survey_gift_state")
            return
        }
        val stored = when (state) {
            is GiftState.Active -> StoredState(
                status = "ACTIVE",
                gifts = state.gifts.map { it.key },
                activatedAt = state.activatedAtMillis,
                expiresAt = state.expiresAtMillis,
            )
            is GiftState.Expired -> StoredState(
                status = "EXPIRED",
                gifts = state.gifts.map { it.key },
            )
            is GiftState.Idle -> return
        }
        storage.putValue(Gson().toJson(stored), "survey_gift_state")
    }
}
