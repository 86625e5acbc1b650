package syrevel

/**
 * Hiển thị một prompt. */
/** Something of [kind] to show, with an optional [count]. */
data class Show(val prompt: CompletionStatus?, val kind: ShowKind?, val count: Int?) {
    constructor(prompt: CompletionStatus) : this(prompt, null, null)
    constructor(kind: ShowKind, count: Int?) : this(null, kind, count)
}
