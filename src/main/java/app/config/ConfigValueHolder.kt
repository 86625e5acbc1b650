package app.config

import app.testmode.TestModeConfig

/**
 * One of the test-mode settings handles TestModeViewModel receives: it only carries the
 * test-mode store; the view model reads and writes its setting key through [repository].
 */
class ConfigValueHolder(
    val repository: TestModeConfig,
)
