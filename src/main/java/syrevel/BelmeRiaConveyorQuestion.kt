package syrevel

/**
 * Question view of the conveyor: [answerWordId] is the word to find,
 * [plates] the plates on the belt.
 */
data class ConveyorQuestion(val questionIndex: Int, val answerWordId: String, val plates: ArrayList<ConveyorPlate>)
