package app.core.wiring

import app.theory.Grammar
import app.theory.Word

/*
 * The theory lists a lesson's screen reads through a [ComponentHolder] (UnitResultViewModel's store):
 * its bundled assets ([ComponentHolder.secondaryStore]) and per-lesson files ([ComponentHolder.cache])
 * are the places [WordStorage] names, read by [WordLoader]'s modes. Written from their callers.
 */

private val ComponentHolder.wordStorage: WordStorage
    get() = WordStorage(secondaryStore, cache)

/** The grammar list of lesson [lessonId] (WordLoader mode 1); null when the file is missing, empty or unreadable. */
@Suppress("UNCHECKED_CAST")
suspend fun ComponentHolder.getLearnedWordsWithSRS(lessonId: String): List<Grammar>? =
    WordLoader(1, wordStorage, lessonId).load() as List<Grammar>?

/** The word list of lesson [lessonId] (WordLoader mode 3); null when the file is missing, empty or unreadable. */
@Suppress("UNCHECKED_CAST")
suspend fun ComponentHolder.loadWordList(lessonId: String): List<Word>? =
    WordLoader(3, wordStorage, lessonId).load() as List<Word>?

/**
 * Up to three meanings of the device language's fake words other than [excludedWord] (WordLoader
 * mode 0), the wrong choices of a meaning quiz; empty when the asset has none.
 */
@Suppress("UNCHECKED_CAST")
suspend fun ComponentHolder.firstEntries(excludedWord: String): List<String> =
    WordLoader(0, wordStorage, excludedWord).load() as List<String>
