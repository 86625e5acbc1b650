package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources

import Qh.b_2

/**
 * What lands on disk: `status` is `ACTIVE` or `EXPIRED`, alongside the gift keys
 * and, while active, the activation and expiry times.
 */
internal data class StoredState(
    @b_2("status") val status: String? = null,
    @b_2("gifts") val gifts: List<String>? = null,
    @b_2("activatedAt") val activatedAt: Long? = null,
    @b_2("expiresAt") val expiresAt: Long? = null,
)
