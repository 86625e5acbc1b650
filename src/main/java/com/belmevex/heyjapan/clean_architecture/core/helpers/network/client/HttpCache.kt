package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

/**
 * Which transport StateHolder sends requests through: the OkHttp/Retrofit client or the Cronet
 * one. The choice is saved under "using_cronet_network".
 */
enum class HttpCache {
    RETROFIT,
    CRONET
}
