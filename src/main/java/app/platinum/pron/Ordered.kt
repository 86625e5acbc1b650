/*
 * Requires implementers to expose a read-only integer order.
 */
package app.platinum.pron

interface Ordered {
    val order: Int
}
