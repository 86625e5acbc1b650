package syrevel

/** Một đĩa trên băng tải; [rimIndex] là vị trí trên vành. */
data class BelmeRiaConveyorPlate(val plateId: String, val word: BelmeRiaSessionWord, val rimIndex: Int)
