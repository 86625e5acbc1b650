/*
 * Holds one fixed key as UTF-8 bytes, created when the object is first used.
 */
package app.keys

object ByteKeys {
    val keyBytes: ByteArray = "YOUR_SECRET_KEY".toByteArray(Charsets.UTF_8)
}
