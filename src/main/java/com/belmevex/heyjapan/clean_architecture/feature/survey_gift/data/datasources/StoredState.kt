package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources

import com.google.gson.annotations.SerializedName

/**
 * What lands on disk: `status` is `ACTIVE` or `EXPIRED`, alongside the gift keys
 * and, while active, the activation and expiry times.
 */
internal data class StoredState(
    @SerializedName("status") val status: String? = null,
    @SerializedName("gifts") val gifts: List<String>? = null,
    @SerializedName("activatedAt") val activatedAt: Long? = null,
    @SerializedName("expiresAt") val expiresAt: Long? = null,
)
