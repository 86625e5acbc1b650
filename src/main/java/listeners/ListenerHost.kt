package listeners

/** Hosts the listeners SavedStateStore kind 9 collects. */
interface ListenerHost
