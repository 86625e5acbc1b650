/*
 * Converts a response into the requested class, chosen by kind: kind 0 adapts an already decoded
 * value through the client's Gson, and any other kind decodes a raw response body through the
 * client's JSON parser.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import okhttp3.ResponseBody

class ChoiceHolder(
    val client: ApiClient,
    val type: Class<*>,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(response: Any?): Any? = when (kind) {
        0 -> {
            val rawBody = client.gson
            if (type == String::class.java) {
                response
            } else if (type == Unit::class.java) {
                Unit
            } else {
                // Maps and lists are converted to the requested type through a JSON round trip.
                if (!(response is Map<*, *> || response is List<*>) || type == Map::class.java || type == List::class.java || type == Any::class.java) {
                    response
                } else {
                    // For example, a Map response with a data-class type becomes a JSON tree and
                    // then that class; a failed conversion returns null instead of throwing.
                    try {
                        val typeGson = type
                        val k = rawBody.toJsonTree(response)
                        rawBody.fromJson(k, typeGson)
                    } catch (exception: Exception) {
                        null
                    }
                }
            }
        }

        else -> {
            // A null body is decoded as an empty byte array.
            client.jsonParser.deserialize(
                (response as ResponseBody?)?.bytes() ?: ByteArray(0),
                type
            )
        }
    }
}
