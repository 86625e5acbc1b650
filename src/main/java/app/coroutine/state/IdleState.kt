/*
 * Payload-free ApiResult subtype; most SuspendAction variants return false for its instances.
 */
package app.coroutine.state

class IdleState : ApiResult<Nothing>()
