package app.dispatch

import app.dbconfig.ConfigHolder

/**
 * Moved from app.dispatch.AppHelpers constructor(ConfigHolder, com.raizlabs.android.dbflow.config.b_2): a DBFlow configuration role (R8 name);
 * nothing calls it, app.dbconfig.ConfigHolder and b_2 are in no file.
 */
class DbFlowConfigSlots {
    var primary: Any? = null
    var secondary: Any? = null
    var state: Any? = null
    var extra: Any? = null

    constructor(configHolder: ConfigHolder, config: com.raizlabs.android.dbflow.config.b_2) {
        this.primary = configHolder
        this.secondary = config
    }
}
