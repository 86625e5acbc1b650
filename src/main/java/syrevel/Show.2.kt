package syrevel

/** Something of [kind] to show, with an optional [count]. */
data class Show(val kind: ShowKind, val count: Int?)
