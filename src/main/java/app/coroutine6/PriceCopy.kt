/*
 * Pairs a price string with its key; toString labels it Copy.
 */
package app.coroutine6

data class PriceCopy(val key: CopyKey, val price: String) {
    override fun toString(): String = "Copy(key=$key, price=$price)"
}
