package app.events

/**
 * Posted on the EventBus when the stored "video data exists" flag of the device language changes;
 * [type] says which screen posted it (3 for the video home).
 */
class ExistVideoDataEvent(@JvmField val type: Int)
