package app.handlers

import lessoncontent.ContentRepository
import preferences.PreferenceStore

/**
 * The constructors of types 21 (ContentRepository), 11 (PreferenceStore) and 10 (an R8 q2.j_2 builder) of the R8-merged app.handlers.MultiCallbackAdapter, moved here: nothing constructs them; their types are in no file.
 * The lines are as they stood there.
 */
class MultiCallbackAdapterUncreatedConstructors(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {
    constructor(repository: ContentRepository) : this(
        repository,
        type = 21
    )

    constructor(store: PreferenceStore) : this(
        store,
        type = 11
    )

    /**
     * builder.c must hold Strings; they are copied into the array that the type 10 toString pairs
     * up.
     */
    constructor(builder: q2.j_2) : this(
        (builder.c as ArrayList<String>).toTypedArray(),
        type = 10
    )
}
