package app.config

import app.belmeria.BelmeRiaDevStateResponseDto

/**
 * The notebook dev tools' switch that DevViewModel reads through its DelegateHandler: the tools are
 * on only when the server's dev-state answer said so ("dev_tool" true); no answer, or a missing
 * flag, keeps them off.
 */
class DevConfig(private val devState: BelmeRiaDevStateResponseDto?) {

    fun devToolEnabled(): Boolean = devState?.devTool == true
}
