package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads response bodies as text. With textForAll false it answers only for String, leaving every
 * other type to the JSON converter added after it; with textForAll true (hosts that do not answer
 * JSON) every body is read as text.
 */
class StringConverterFactory(private val textForAll: Boolean) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type == ResponseBody::class.java) return null
        if (!textForAll && type != String::class.java) return null
        return Converter<ResponseBody, String> { body -> body.use { it.string() } }
    }
}
