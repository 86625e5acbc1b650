package registry

/** The item registry SavedStateStore kind 6 holds beside its synchronized map. */
interface ItemRegistry
