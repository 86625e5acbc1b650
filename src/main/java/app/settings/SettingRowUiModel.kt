/*
 * Holds the display state of one settings row; because it is a data class, its generated equals
 * compares every property, and the diff callback relies on that to decide when a row must be
 * rebound.
 */
package app.settings

import app.config6.SocialConfig
import app.support.OtherApp

/**
 * Only id identifies a row in diffs, so flipping isLoading or isSwitchChecked alone counts as
 * changed contents, not a new row.
 */
data class SettingRowUiModel(
    val id: String,
    val group: SettingGroup,
    val rowType: SettingsRowType,
    val titleResId: Int,
    val value: String? = null,
    val actionId: SettingsKey? = null,
    val groupPosition: GroupPosition = GroupPosition.SINGLE,
    val isEnabled: Boolean = true,
    val isSwitchChecked: Boolean = false,
    val isLoading: Boolean = false,
    val accountBlock: AccountBlockUiModel? = null,
    val otherApps: List<OtherApp>? = null,
    val socialLinks: List<SocialConfig>? = null,
    val thumbnailRes: Int? = null,
    val thumbnailUrl: String? = null,
    val valueRes: Int? = null,
    val valueText: String? = null,
    val valueColorAttr: Int? = null,
    val valueColor: Int? = null
)
