package app.lesson4

import app.components.AndroidComponent
import app.factories.DeferredFactory

/**
 * The (AndroidComponent) constructor of the R8-merged app.lesson4.MultiRoleHolder (kind 3: the component with
 * a lazily built factory), moved here because nothing in the tree calls it (app.components and
 * app.factories are in no file) and no role of MultiRoleHolder reads kind 3. The lines are as they
 * stood there.
 */
@Suppress("UNCHECKED_CAST")
class AndroidComponentLazyHolder(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField var secondary: Any?
) {

    constructor(androidComponent: AndroidComponent) : this(3, androidComponent, null) {
        // lazy defers the factory until first access.
        secondary = lazy(DeferredFactory(this, 7))
    }
}
