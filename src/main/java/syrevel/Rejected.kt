/*
 * SlashGameViewModel variant that carries only a VocabError.
 */
package syrevel

data class Rejected(val error: VocabError) : SlashGameViewModel
