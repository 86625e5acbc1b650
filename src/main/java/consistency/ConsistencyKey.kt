package consistency

/** Marks a key under which read-your-write consistency tokens (RywData) are tracked. */
interface ConsistencyKey
