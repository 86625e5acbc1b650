package app.auth4

/**
 * Request fields without the empty ones: entries whose value is null, an empty string or an
 * empty collection are dropped, the rest keep their order.
 */
fun <K> Map<K, Any?>.filterNullOrEmptyOrEmptyList(): Map<K, Any> {
    val out = LinkedHashMap<K, Any>()
    for ((key, value) in this) {
        when (value) {
            null -> Unit
            is String -> if (value.isNotEmpty()) out[key] = value
            is Collection<*> -> if (value.isNotEmpty()) out[key] = value
            else -> out[key] = value
        }
    }
    return out
}
