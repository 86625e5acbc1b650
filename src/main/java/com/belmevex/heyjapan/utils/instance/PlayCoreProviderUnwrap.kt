package com.belmevex.heyjapan.utils.instance

import playcore.PlayCoreHandle
import app.playcore.Provider

/**
 * Moved from [DelegateHolder]: a Dagger/Play-core @Provides unwrap (zza: a null from the wrapped provider throws), a library role that R8 merged into DelegateHolder and that no app
 * code calls. An earlier round had dropped it; the lines stand as they stood in the first commit, with the wrapped
 * value they read.
 */
class PlayCoreProviderUnwrap : Provider<Any> {
    @JvmField
    var wrapped: Any? = null

    constructor(wrapped: Any?) {
        this.wrapped = wrapped
    }

    /**
     * A null from the wrapped provider is turned into an exception rather than returned.
     */
    override fun zza(): Any {
        val self = this.wrapped as Provider<*>
        return self.zza() as PlayCoreHandle?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
