// Moved from PlatinumTouchpointDebugLauncherActivity (onScreenClick) targets debugscreen.ExpiryAfterScreen, ExpiryBeforeScreen,
// VideoPronScreen and BackScreen: nothing creates these targets (no file holds them; DebugSections lists none). The
// lines are as they stood there.
package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug

import androidx.lifecycle.lifecycleScope
import app.ai.FlowState
import debugscreen.BackScreen
import debugscreen.ExpiryAfterScreen
import debugscreen.ExpiryBeforeScreen
import debugscreen.VideoPronScreen
import kotlinx.coroutines.launch

internal fun PlatinumTouchpointDebugLauncherActivity.openMovedTarget(target: FlowState) {
    when (target) {
            is ExpiryAfterScreen -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity) }
            is ExpiryBeforeScreen -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity) }
            is VideoPronScreen -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity) }
            is BackScreen -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity) }
    }
}
