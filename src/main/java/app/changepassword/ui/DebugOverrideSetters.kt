package app.changepassword.ui

import androidx.lifecycle.viewModelScope
import app.account.state.ProfileViewModel
import app.debug.overrides.DebugOverridesScreen
import app.debug.overrides.model.ProductKind
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Moved from [ActionDispatcher] (app.changepassword.ui) dispatchIds 20, 22, 24-28 and the default: the debug overrides' setters on another version's ProfileViewModel (mid, scoring script, IAP mode, start/end time with their describe/update helpers, preset by index). Nothing in the tree creates it (creators pass dispatchIds
 * 6, 10, 16-19, 21 and 23); an earlier round had dropped it. The lines stand as they stood in the first commit; the bound
 * receiver and the id are constructor parameters.
 */
class DebugOverrideSetters(val receiver: Any?, @JvmField val dispatchId: Int) : (Any?) -> Any? {
  private fun describeStartAt(value: Any?): Any? {
    val l1 = value as Long?
    return DebugOverridesScreen.describeTime(l1)
  }

  private fun updateStartAt(value: Any?): Any? {
    val l1 = value as Long?
    val receiver = this.receiver as ProfileViewModel
    // The state is updated first, so the launched persist sees the new value. The coroutine is
    // cancelled if the ViewModel is cleared.
    receiver.state.update { it.copy(overrides = it.overrides.copy(startAt = l1)) }
    receiver.viewModelScope.launch { receiver.persistOverrides() }
    return Unit
  }

  private fun describeEndAt(value: Any?): Any? {
    val l1 = value as Long?
    return DebugOverridesScreen.describeTime(l1)
  }

  private fun updateEndAt(value: Any?): Any? {
    val l1 = value as Long?
    val receiver = this.receiver as ProfileViewModel
    receiver.state.update { it.copy(overrides = it.overrides.copy(endAt = l1)) }
    receiver.viewModelScope.launch { receiver.persistOverrides() }
    return Unit
  }


  override fun invoke(p1: Any?): Any? {
    when (dispatchId) {
      20 -> {
        val s = p1 as String
        val receiver = this.receiver as ProfileViewModel
        receiver.state.update { it.copy(overrides = it.overrides.copy(mid = s)) }
        receiver.viewModelScope.launch { receiver.persistOverrides() }
      }
      22 -> {
        val s = p1 as String
        val receiver = this.receiver as ProfileViewModel
        receiver.state.update { it.copy(overrides = it.overrides.copy(scoringScript = s)) }
        receiver.viewModelScope.launch { receiver.persistOverrides() }
      }
      24 -> {
        val p = p1 as ProductKind
        val receiver = this.receiver as ProfileViewModel
        receiver.state.update { it.copy(overrides = it.overrides.copy(iapMode = p)) }
        receiver.viewModelScope.launch { receiver.persistOverrides() }
      }
      25 -> {
        return describeStartAt(p1)
      }
      26 -> {
        return updateStartAt(p1)
      }
      27 -> {
        return describeEndAt(p1)
      }
      28 -> {
        return updateEndAt(p1)
      }
      else -> {
        // Every id not listed above treats the argument as a preset index.
        val intValue = (p1 as Number).toInt()
        val receiver = this.receiver as ProfileViewModel
        receiver.viewModelScope.launch { receiver.applyPreset(intValue) }
      }
    }
    return Unit
  }
}
