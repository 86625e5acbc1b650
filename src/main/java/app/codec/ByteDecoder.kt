package app.codec

/** Decodes a raw response body into the requested type (null when it cannot be read). */
interface ByteDecoder {
    fun deserialize(rawBytes: ByteArray, type: Class<*>?): Any?
}
