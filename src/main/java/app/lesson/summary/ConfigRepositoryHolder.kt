/*
 * Wraps a TestModeConfig and exposes it publicly as repository.
 */
package app.lesson.summary

import app.testmode.TestModeConfig

class ConfigRepositoryHolder(
    val repository: TestModeConfig
)
