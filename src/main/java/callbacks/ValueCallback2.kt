package callbacks

/** A one-argument callback that returns a value; usable wherever a (Any?) -> Any? is expected. */
interface ValueCallback2 : (Any?) -> Any?
