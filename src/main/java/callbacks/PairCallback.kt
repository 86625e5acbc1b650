package callbacks

/** A two-argument callback that returns a value; usable wherever a (Any?, Any?) -> Any? is expected. */
interface PairCallback : (Any?, Any?) -> Any?
