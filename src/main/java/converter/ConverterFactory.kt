/*
 * Supplies Retrofit body converters whose behaviour is fixed by the kind passed at construction.
 * Retrofit asks each registered factory in turn, and a null return here passes the type on to the
 * next one. Only kind 3 also writes request bodies, using toString as UTF-8 plain text.
 */
package converter

import app.callbacks.MediaComponentFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Optional

/**
 * kind picks one of four behaviours: 0 reads String bodies through [MediaComponentFactory],
 * 1 leaves the built-in body types (ResponseBody, Void, Unit, RequestBody) to Retrofit, which
 * converts those itself before asking any added factory, 2 reads Optional<T> through the
 * converter registered for T, and 3 converts strings and primitives (boxed or not) to and from
 * plain text.
 */
class ConverterFactory(val kind: Int) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        registry: Retrofit
    ): Converter<ResponseBody, *>? {
        return when (kind) {
            // Kind 0 claims only the exact String class and leaves every other type to later
            // factories.
            0 -> if (type == String::class.java) MediaComponentFactory(11) else null
            1 -> null
            2 -> {
                // Comparing the raw type lets any parameterization match, because Optional<User>
                // has the raw type Optional.
                if (getRawType(type) !== Optional::class.java) {
                    null
                } else {
                    // The converter for T is looked up through the whole registry, so another
                    // factory can supply it. getParameterUpperBound takes T, or its bound for a
                    // wildcard such as Optional<? extends User>.
                    val inner = registry.responseBodyConverter<Any?>(
                        getParameterUpperBound(0, type as ParameterizedType),
                        annotations
                    )
                    // A null from the inner converter becomes Optional.empty() rather than a null
                    // result.
                    Converter<ResponseBody, Optional<Any>> { body -> Optional.ofNullable(inner.convert(body)) }
                }
            }
            else -> {
                // Matching is by exact Class, so each type lists both its boxed and its primitive
                // form. Generic and other types get null.
                val parse: ((String) -> Any)? = when (type) {
                    String::class.java -> { s -> s }
                    // toBoolean is true only for "true" in any letter case, so other text such as
                    // "1" becomes false.
                    Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> { s -> s.toBoolean() }
                    // The numeric parsers throw NumberFormatException on malformed or out-of-range
                    // text, for example "300" read as a Byte.
                    Byte::class.javaObjectType, Byte::class.javaPrimitiveType -> { s -> s.toByte() }
                    // A Character body must be exactly one character long, so "ab" fails with an
                    // IOException that reports length 2.
                    Char::class.javaObjectType, Char::class.javaPrimitiveType -> { s ->
                        if (s.length != 1) throw java.io.IOException("Expected body of length 1 for Character conversion but was ${s.length}")
                        s[0]
                    }
                    Double::class.javaObjectType, Double::class.javaPrimitiveType -> { s -> s.toDouble() }
                    Float::class.javaObjectType, Float::class.javaPrimitiveType -> { s -> s.toFloat() }
                    Int::class.javaObjectType, Int::class.javaPrimitiveType -> { s -> s.toInt() }
                    Long::class.javaObjectType, Long::class.javaPrimitiveType -> { s -> s.toLong() }
                    Short::class.javaObjectType, Short::class.javaPrimitiveType -> { s -> s.toShort() }
                    else -> null
                }
                // use closes the ResponseBody after the whole body has been read as a string, and
                // it does so even when parsing throws.
                parse?.let { p -> Converter<ResponseBody, Any> { body -> body.use { p(it.string()) } } }
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return if (kind == 3) {
            // These are the same types as the response branch, all written as plain text.
            if (type === String::class.java || type === Boolean::class.javaPrimitiveType || type === Boolean::class.javaObjectType || type === Byte::class.javaPrimitiveType || type === Byte::class.javaObjectType || type === Char::class.javaPrimitiveType || type === Char::class.javaObjectType || type === Double::class.javaPrimitiveType || type === Double::class.javaObjectType || type === Float::class.javaPrimitiveType || type === Float::class.javaObjectType || type === Int::class.javaPrimitiveType || type === Int::class.javaObjectType || type === Long::class.javaPrimitiveType || type === Long::class.javaObjectType || type === Short::class.javaPrimitiveType || type === Short::class.javaObjectType)
            { Converter<Any, RequestBody> { value -> value.toString().toRequestBody(TEXT_PLAIN) } } else null
        } else null
    }

    companion object {
        private val TEXT_PLAIN = "text/plain; charset=UTF-8".toMediaType()
    }
}
