/*
 * Another update decision variant that holds the app update configuration.
 */
package app.update

import app.config6.AppUpdateConfig

data class Promote(val config: AppUpdateConfig) : UpdateDecision
