/*
 * Wraps a plain string as a ConsistencyKey and exposes it unchanged as key.
 */
package app.consistency

import consistency.ConsistencyKey

class ClientKey(val key: String) : ConsistencyKey {
    companion object
}
