/*
 * Maps a unit access JSON object that gives a free unit count per course and an unlimited flag.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaUnitAccessDto(
    @SerializedName("free_unit_per_course") val freeUnitPerCourse: Int? = null,
    @SerializedName("is_unlimited") val isUnlimited: Boolean? = null,
)
