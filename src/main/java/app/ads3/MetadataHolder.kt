package app.ads3

import com.google.common.base.MoreObjects

/**
 * Guava's MoreObjects.ToStringHelper as the app's copy names it (jalrinia.AppHelpers.toTypeName,
 * the grpc-style Forwarding*Balancer.toString): [add] takes the value first and the name second,
 * and toString gives "ClassName{name=value, ...}". The work is Guava's own helper.
 */
class MetadataHolder(className: String) {
    private val helper: MoreObjects.ToStringHelper = MoreObjects.toStringHelper(className)

    fun add(value: Any?, name: String): MetadataHolder {
        helper.add(name, value)
        return this
    }

    override fun toString(): String = helper.toString()
}
