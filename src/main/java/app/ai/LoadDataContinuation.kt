/*
 * Wraps one suspending call that loads platinum touchpoint data through the owner's repository.
 */
package app.ai

class LoadDataContinuation(val owner: PlatinumSampleViewModel) {
  suspend fun run() = owner.repository.loadPlatinumTouchpointData()
}
