/*
 * Groups reference characters into sections, each section an inner list kept in the given order.
 */
package app.alphabet3

data class AlphabetReferenceContent(
    val sections: List<List<AlphabetReferenceChar>>,
)
