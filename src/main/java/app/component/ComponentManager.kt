package app.component

/** Makes one component on first use and keeps it (see app.viewmodel2.ViewModelLazy). */
interface ComponentManager {
    fun component(): Any?
}
