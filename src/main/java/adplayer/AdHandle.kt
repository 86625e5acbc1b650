package adplayer

/**
 * An ad player registered for volume ducking; the registry keeps weak references to it and
 * callers cast it back to the concrete player holder.
 */
interface AdHandle
