package app.dispatch

import app.billing.plan.CallbackBridge
import app.registry.ConfigRepository
import app.common.MediaRepository
import app.common.SourceRepository

/**
 * Moved from app.dispatch.AppHelpers constructor(SourceRepository, MediaRepository, ConfigRepository, CallbackBridge): nothing in the tree
 * calls it and no member reads those slots; app.common.SourceRepository/MediaRepository are in no file.
 */
class MediaSourceConfigSlots {
    var primary: Any? = null
    var secondary: Any? = null
    var state: Any? = null
    var extra: Any? = null

    constructor(
        sourceRepository: SourceRepository,
        mediaRepository: MediaRepository,
        configRepository: ConfigRepository,
        callbackBridge: CallbackBridge
    ) {
        this.primary = sourceRepository
        this.secondary = mediaRepository
        this.state = configRepository
        this.extra = callbackBridge
    }
}
