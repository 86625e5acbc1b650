package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

/**
 * Retrofit @Tag attached to a request so that interceptors and logs can tell calls apart.
 */
data class RequestTrace(val name: String)
