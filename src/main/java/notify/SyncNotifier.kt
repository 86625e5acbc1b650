package notify

/** Tells listeners that synced entries changed. */
interface SyncNotifier {
    fun notifyChanged()
}
