/*
 * Turns kana reference data, review question rows and prepared lesson records loaded through
 * AlphabetLessonService into the page and question models that the alphabet lesson screens
 * display. buildExercises sorts each raw review row into an ExerciseType, checks its 1-based
 * indices and "left-right" pair strings, and drops any row that does not fit. loadLesson maps a
 * prepared lesson's characters and builds listen-and-choose questions for them. Both end by
 * attaching the symbol path from loadKanaChars and the furthest learned position on it from
 * findAnswerIndex. No state is kept between calls, so each public method loads its data again from
 * the service.
 */
package alphabet.lesson.questions

import app.alphabet3.AlphabetScript
import app.alphabet3.LessonQuestionRow
import app.alphabet3.LessonType
import app.alphabet3.Lesson
import app.alphabet3.ReferenceChar
import app.alphabet3.Review
import app.alphabet.lesson.AlphabetLessonCharacter
import app.alphabet.lesson.AlphabetLessonContent
import app.alphabet.lesson.AlphabetLessonIncorrectChoice
import app.alphabet.lesson.AlphabetLessonListenChooseQuestion
import app.alphabet.lesson.AlphabetLessonListenOption
import app.alphabet.lesson.AlphabetLessonPage
import app.alphabet.lesson.AlphabetLessonWord
import app.alphabet.lesson.AlphabetReview
import app.alphabet.lesson.ArrangeWordOption
import app.alphabet.lesson.ArrangeWordPageContent
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.FillMissingKanaPageContent
import app.alphabet.lesson.MatchPairItem
import app.alphabet.lesson.MatchPairsPageContent
import app.alphabet.lesson.SelectAnswerOption
import app.alphabet.lesson.SelectAnswerPageContent
import app.alphabet.lesson.SelectAudioToKanaPageContent
import app.alphabet.lesson.WritingScript
import repository.AlphabetLessonService
import app.kana.KanaExerciseCatalog
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetLessonStrokeDataSource

/**
 * Builds lesson and review content for one WritingScript at a time; every load goes through
 * dataSource, and failures are either caught per method or passed to the caller as described on
 * each method.
 */
class AlphabetLessonBuilder internal constructor(
    private val dataSource: AlphabetLessonService,
    private val lessonCache: AlphabetLessonStrokeDataSource,
    private val kanaCache: AlphabetDataSource,
) {
    private companion object {
        /**
         * Maps the UI-side script enum onto the service's AlphabetScript; the when has no else
         * branch, so adding a WritingScript value forces an update here.
         */
        fun WritingScript.toKanaType(): AlphabetScript = when (this) {
            WritingScript.HIRAGANA -> AlphabetScript.HIRAGANA
            WritingScript.KATAKANA -> AlphabetScript.KATAKANA
        }

        /**
         * Picks the column of a reference row that matches the script, so the same reference list
         * serves both hiragana and katakana.
         */
        fun ReferenceChar.textFor(script: WritingScript) = when (script) {
            WritingScript.HIRAGANA -> hiragana
            WritingScript.KATAKANA -> katakana
        }

        /**
         * A row whose kanaQuestion has any blank slot is treated as a fill-in exercise;
         * buildExercises checks this before anything else.
         */
        fun LessonQuestionRow.hasBlankItem(): Boolean =
            kanaQuestion.any { it.isBlank() }

        /**
         * Turns strings such as "2-3" into the pair (2, 3), and keeps a pair only when both sides
         * parse and fall within 1..count. For example, with leftCount 2 and rightCount 3, "0-1",
         * "3-1" and "a-b" are dropped, and "2-3-4" keeps (2, 3) because extra parts are ignored.
         */
        fun parseNumberPairs(
            leftCount: Int,
            rightCount: Int,
            pairs: List<String>,
        ): ArrayList<Pair<Int, Int>> {
            // The numbers stay 1-based so they line up with the MatchPairItem ids built as i + 1.
            return pairs.mapNotNullTo(ArrayList<Pair<Int, Int>>()) { raw ->
                val parts = raw.split("-")
                val left = parts.getOrNull(0)?.toIntOrNull()
                val right = parts.getOrNull(1)?.toIntOrNull()
                if (left != null && right != null &&
                    left in 1..leftCount && right in 1..rightCount
                ) {
                    left to right
                } else {
                    null
                }
            }
        }

        /**
         * Splits on newlines, trims each line and drops empty ones, so " a \n\n b " gives ["a",
         * "b"]; the resulting list positions become the 1-based pair ids.
         */
        fun splitNonBlankLines(text: String): ArrayList<String> =
            text.split("\n")
                .map { line -> line.trim() }
                .filterTo(ArrayList<String>()) { it.isNotBlank() }
    }

    /**
     * A symbol counts if it is in either of the catalog's single-mora sets.
     */
    private fun isSingleKanaSymbol(symbol: String): Boolean =
        symbol in KanaExerciseCatalog.SINGLE_MORA_ONLY_SYMBOLS ||
            symbol in KanaExerciseCatalog.SINGLE_MORA_WITH_DIACRITIC

    /**
     * Returns the script's symbols in reference order, with blank cells removed; this order is the
     * path that findAnswerIndex indexes into.
     */
    suspend fun loadKanaChars(script: WritingScript): List<String> {
        // Used only when the load or mapping throws; it is a fixed list of ten symbols for the
        // chosen script.
        val fallback = when (script) {
            WritingScript.HIRAGANA -> listOf("あ", "い", "う", "え", "お", "か", "き", "く", "け", "こ")
            WritingScript.KATAKANA -> listOf("ア", "イ", "ウ", "エ", "オ", "カ", "キ", "ク", "ケ", "コ")
        }
        return runCatching {
            dataSource.loadAlphabetData(script.toKanaType())
                .sections
                .flatten()
                .map { it.textFor(script) }
                .filter { it.isNotBlank() }
        }.getOrDefault(fallback)
    }

    /**
     * Symbol-to-romaji lookup used to fill in missing romaji; rows where either side is blank are
     * skipped, and if a symbol appears twice, associate keeps the later romaji. Any failure yields
     * an empty map.
     */
    suspend fun loadKanaMap(script: WritingScript): Map<String, String> {
        return runCatching {
            dataSource.loadAlphabetData(script.toKanaType())
                .sections
                .flatten()
                .filter { item -> item.textFor(script).isNotBlank() && item.romaji.isNotBlank() }
                .associate { item -> item.textFor(script) to item.romaji }
        }.getOrDefault(emptyMap())
    }

    // Position in the kana path of the last symbol found in the lesson summary, or -1.
    suspend fun findAnswerIndex(script: WritingScript): Int {
        // Unlike loadKanaChars, a failure in loadLessonSummary is not caught here and reaches the
        // caller.
        val kanaScript = script.toKanaType()
        val summary = dataSource.loadLessonSummary(kanaScript) ?: return -1
        // Only lesson nodes that are learned (every quiz done) and not locked count. Their names
        // are trimmed so they compare equal to the path labels.
        val lessonKeys = summary.groups.asSequence()
            .flatMap { group -> group.nodes.asSequence() }
            .filter { key -> key.type == LessonType.LESSON }
            .filter { key -> key.totalQuiz > 0 && key.completedQuiz >= key.totalQuiz }
            .filter { key -> !key.isLocked }
            .map { key -> key.lessonName.trim() }
            .filter { symbol -> symbol.isNotBlank() }
            .toSet()
        // With no learned lesson there is nothing to look up, so -1 is returned without loading
        // the path.
        if (lessonKeys.isEmpty()) {
            return -1
        }

        // indexOfLast gives the furthest match. For example, if the path is [a, i, u, e] and the
        // learned names are {a, u}, the result is 2; if nothing matches, it is -1.
        return loadKanaChars(script).indexOfLast { kanaLabel ->
            kanaLabel in lessonKeys
        }
    }

    /**
     * Builds a review from the raw question rows for one lesson and key; the Review request always
     * passes an empty list as its last argument.
     */
    suspend fun buildExercises(
        lessonId: String,
        keyId: String,
        script: WritingScript,
    ): AlphabetReview {
        // getOrThrow sends a failed fetch to the caller, while each bad row only loses its own
        // page.
        val rawExercises = dataSource.getReviewQuestions(
            Review(
                script.toKanaType(),
                lessonId,
                keyId,
                emptyList(),
            ),
        ).getOrThrow()
        // Loaded once here and used only for SELECT_AUDIO_TO_KANA rows that lack a romaji entry.
        val kanaMap = loadKanaMap(script)
        // mapIndexedNotNull drops every row that maps to null, so the page count can be lower than
        // the row count; index stays the raw row position.
        val pages: List<AlphabetLessonPage> =
            rawExercises.mapIndexedNotNull { index, ex ->
                val hasFill = ex.hasBlankItem()
                // A blank kana slot wins over the row's kindQuestion; otherwise the catalog's
                // title mapping is used. Only when that mapping gives null are the row's fields
                // checked, in the order below.
                val type: ExerciseType? = when {
                    hasFill ->
                        ExerciseType.FILL_MISSING_KANA

                    else -> KanaExerciseCatalog.typeForRawTitle(ex.kindQuestion)
                        ?: when {
                            ex.hasBlankItem() ->
                                ExerciseType.FILL_MISSING_KANA
                            // A "-" in textQuestionList marks a matching exercise. More than one
                            // entry in questionList makes it audio-to-kana; otherwise it is
                            // kana-to-romaji.
                            ex.textQuestionList.any { "-" in it } && ex.questionList.size > 1 ->
                                ExerciseType.MATCH_AUDIO_TO_KANA
                            ex.textQuestionList.any { "-" in it } ->
                                ExerciseType.MATCH_KANA_TO_ROMAJI
                            // An audio answer with kana choices but no question text and no romaji
                            // means listening and picking the kana.
                            ex.answerAudio.isNotBlank() && ex.kanaQuestionList.isNotEmpty() &&
                                ex.questionText.isBlank() && ex.answerRomaji.isBlank() ->
                                ExerciseType.SELECT_AUDIO_TO_KANA
                            // A kana answer with more than one correctAnswer entry is treated as
                            // word arranging.
                            ex.answerKana.isNotBlank() && ex.correctAnswer.size > 1 ->
                                ExerciseType.ARRANGE_WORD
                            ex.questionText.isNotBlank() -> ExerciseType.SELECT_ROMAJI_TO_KANA
                            ex.answerRomaji.isNotBlank() -> ExerciseType.SELECT_KANA_TO_ROMAJI
                            else -> null
                        }
                }

                // Each branch below returns null when its data is unusable, and mapIndexedNotNull
                // then drops the page.
                when (type) {
                    ExerciseType.SELECT_AUDIO_TO_KANA -> {
                        // The first textQuestionList entry is a 1-based choice number: "2" becomes
                        // index 1, and a missing or non-numeric entry becomes -1.
                        val indices = ex.textQuestionList.firstOrNull()?.toIntOrNull()?.minus(1) ?: -1
                        if (indices < 0 || indices >= ex.kanaQuestionList.size) {
                            null
                        } else {
                            val correctKana = ex.kanaQuestionList[indices]
                            // Prefers the row's own romaji at the same position, then the kanaMap
                            // lookup, and finally an empty string.
                            val correctRomaji = ex.romajiQuestionList.getOrNull(indices)
                                ?.takeIf { it.isNotBlank() }
                                ?: kanaMap[correctKana].orEmpty()
                            // Option ids are positions as strings, and exactly one option, the one
                            // at the answer index, is marked correct.
                            val options = ex.kanaQuestionList.mapIndexed { ci, symbol ->
                                AlphabetLessonListenOption(
                                    id = ci.toString(),
                                    symbol = symbol,
                                    isCorrect = ci == indices,
                                )
                            }
                            // The same fallback id is used on every branch, so a row without a
                            // questionId still gets a distinct id from its position.
                            AlphabetLessonPage(
                                pageId = ex.questionId.ifBlank { "review-$index" },
                                kind = ExerciseType.SELECT_AUDIO_TO_KANA,
                                content = SelectAudioToKanaPageContent(
                                    question = AlphabetLessonListenChooseQuestion(
                                        audioUrl = ex.answerAudio,
                                        correctSymbol = correctKana,
                                        correctRomaji = correctRomaji,
                                        options = options,
                                    ),
                                ),
                            )
                        }
                    }

                    ExerciseType.SELECT_ROMAJI_TO_KANA,
                    ExerciseType.SELECT_KANA_TO_ROMAJI -> {
                        // Choices come from correctAnswer when it is non-empty; otherwise they
                        // come from the romaji list (kana-to-romaji) or the kana list
                        // (romaji-to-kana).
                        val choices = if (type == ExerciseType.SELECT_KANA_TO_ROMAJI)
                            ex.correctAnswer.ifEmpty { ex.romajiQuestionList }
                        else ex.correctAnswer.ifEmpty { ex.kanaQuestionList }
                        // The prompt shown is answerRomaji for kana-to-romaji and questionText for
                        // romaji-to-kana; a blank prompt drops the page.
                        val correctText = if (type == ExerciseType.SELECT_KANA_TO_ROMAJI)
                            ex.answerRomaji else ex.questionText
                        // This is the same 1-based parsing as the audio case: "1" points at
                        // choices[0].
                        val correctIndex = ex.textQuestionList.firstOrNull()
                            ?.toIntOrNull()?.minus(1) ?: -1
                        if (correctText.isBlank() || choices.isEmpty() || correctIndex < 0 ||
                            correctIndex >= choices.size
                        ) {
                            null
                        } else {
                            AlphabetLessonPage(
                                pageId = ex.questionId.ifBlank { "review-$index" },
                                kind = type,
                                content = SelectAnswerPageContent(
                                    questionText = correctText,
                                    audioQuestionUrl = ex.answerAudio,
                                    correctAnswerIndex = correctIndex,
                                    options = ArrayList(choices.mapIndexed { ci, text ->
                                        SelectAnswerOption(
                                            id = ci,
                                            text = text,
                                            audioUrl = ex.audioQuestionList.getOrElse(ci) { "" },
                                        )
                                    }),
                                ),
                            )
                        }
                    }
                    ExerciseType.MATCH_KANA_TO_ROMAJI -> {
                        // Left items are the answerRomaji lines and right items are the
                        // questionText lines. With "a\ni", "あ\nい" and textQuestionList ["1-2",
                        // "2-1"], left 1 pairs with right 2.
                        val leftLines = splitNonBlankLines(ex.answerRomaji)
                        val rightLines = splitNonBlankLines(ex.questionText)
                        val pairs = parseNumberPairs(
                            leftCount = leftLines.size,
                            rightCount = rightLines.size,
                            pairs = ex.textQuestionList,
                        )
                        // A page with no valid pair is dropped, but invalid pairs next to valid
                        // ones are simply left out.
                        if (pairs.isEmpty()) null else AlphabetLessonPage(
                            pageId = ex.questionId.ifBlank { "review-$index" },
                            kind = ExerciseType.MATCH_KANA_TO_ROMAJI,
                            content = MatchPairsPageContent(
                                ArrayList(leftLines.mapIndexed { i, item ->
                                    MatchPairItem(
                                        id = i + 1,
                                        text = item,
                                        audioUrl = ex.questionList.getOrElse(i) { "" },
                                    )
                                }),
                                ArrayList(rightLines.mapIndexed { i, item ->
                                    MatchPairItem(id = i + 1, text = item)
                                }),
                                ArrayList(pairs),
                            ),
                        )
                    }

                    ExerciseType.MATCH_AUDIO_TO_KANA -> {
                        // Left items are the audio URLs in questionList, with empty text, so
                        // leftCount is the number of URLs rather than a number of text lines.
                        val romajiList = splitNonBlankLines(ex.answerRomaji)
                        val pairs = parseNumberPairs(
                            leftCount = ex.questionList.size,
                            rightCount = romajiList.size,
                            pairs = ex.textQuestionList,
                        )
                        if (pairs.isEmpty()) null else AlphabetLessonPage(
                            pageId = ex.questionId.ifBlank { "review-$index" },
                            kind = ExerciseType.MATCH_AUDIO_TO_KANA,
                            content = MatchPairsPageContent(
                                ArrayList(ex.questionList.mapIndexed { i, audioUrl ->
                                    MatchPairItem(id = i + 1, text = "", audioUrl = audioUrl)
                                }),
                                ArrayList(romajiList.mapIndexed { i, item ->
                                    MatchPairItem(id = i + 1, text = item)
                                }),
                                ArrayList(pairs),
                            ),
                        )
                    }
                    ExerciseType.FILL_MISSING_KANA -> {
                        // The first textQuestionList entry is the expected kana; a row without one
                        // is dropped through the labelled return.
                        val answer = ex.textQuestionList.firstOrNull() ?: return@mapIndexedNotNull null
                        AlphabetLessonPage(
                            pageId = ex.questionId.ifBlank { "review-$index" },
                            kind = ExerciseType.FILL_MISSING_KANA,
                            content = FillMissingKanaPageContent(
                                kanaSlots = ex.kanaQuestion,
                                correctAnswer = answer,
                                romaji = ex.answerRomaji,
                                audioUrl = ex.answerAudio,
                            ),
                        )
                    }
                        // Options keep the correctAnswer order with position ids, and the correct
                        // sequence is passed from textQuestionList unchanged.
                        ExerciseType.ARRANGE_WORD -> AlphabetLessonPage(
                            pageId = ex.questionId.ifBlank { "review-$index" },
                            kind = ExerciseType.ARRANGE_WORD,
                            // questionText, imageUrl, options, correctSequence, explainAudioUrl,
                            // romaji, meanQuestion.
                            content = ArrangeWordPageContent(
                                ex.questionText,
                                ex.questionImage,
                                ArrayList(ex.correctAnswer.mapIndexed { ci, word ->
                                    ArrangeWordOption(
                                        id = ci,
                                        text = word,
                                        audioUrl = ex.audioQuestionList.getOrElse(ci) { "" },
                                    )
                                }),
                                ex.textQuestionList,
                                ex.audioExplains.firstOrNull().orEmpty(),
                                ex.answerRomaji,
                                ex.questionMean,
                            ),
                        )

                    else -> null
                }
            }
        // Both calls go to the service again after the pages are built; a failed summary load
        // fails the whole review.
        val answerIndex = findAnswerIndex(script)
        val pathSymbols = loadKanaChars(script)
        return AlphabetReview(
            furthestCompletedPathIndex = answerIndex,
            pages = pages,
            pathSymbols = pathSymbols,
        )
    }

    /**
     * Builds a four-option listening question for one character, or returns null when the
     * character has no symbol or audio, no reference data loads, or fewer than four distinct
     * options can be found.
     */
    suspend fun buildQuestion(
        script: WritingScript,
        currentChar: AlphabetLessonCharacter,
    ): AlphabetLessonListenChooseQuestion? {
        if (currentChar.symbol.isBlank() || currentChar.audioUrl.isBlank()) {
            return null
        }

        // Reference data failures become an empty list, which the next check turns into null.
        val refs = runCatching {
            dataSource.loadAlphabetData(script.toKanaType())
                .sections
                .flatten()
        }.getOrDefault(emptyList())
        if (refs.isEmpty()) {
            return null
        }

        // A failure in findRelatedLessons counts as having no related lessons, so the row-based
        // pool is used instead.
        val relatedSymbols = runCatching {
            dataSource.findRelatedLessons(
                script = script.toKanaType(),
                lessonId = currentChar.symbol,
            )
        }.getOrNull().orEmpty()
        // Without related lessons, the distractors come from the current kana's row.
        val relatedPool = if (relatedSymbols.isNotEmpty()) {
            // Related lessons count only as one-character names other than the current symbol.
            relatedSymbols
                .filter { it.isNotBlank() }
                .filter { it.length == 1 }
                .distinct()
                .filter { it != currentChar.symbol }
                .toMutableList()
        } else {
            // The current symbol must exist in the reference data, because its row chooses the
            // distractors; if it is not found, no question is built.
            val currentRef = refs.find { it.textFor(script) == currentChar.symbol } ?: return null
            refs.asSequence()
                .filter { ref -> ref.row == currentRef.row }
                .map { ref -> ref.textFor(script) }
                .filter { it.isNotBlank() }
                .filter(::isSingleKanaSymbol)
                .distinct()
                .filter { it != currentChar.symbol }
                .toMutableList()
        }
        // Shuffling here means that when the pools hold more than three symbols, a different set
        // of distractors can be picked each time.
        relatedPool.shuffle()
        val actualRomaji = currentChar.romaji

        // Fills any remaining slots with other single-mora symbols from the whole script that are
        // not already in relatedPool.
        val fallbackPool = refs.asSequence()
            .map { ref -> ref.textFor(script) }
            .filter { it.isNotBlank() }
            .filter(::isSingleKanaSymbol)
            .distinct()
            .filter { it != currentChar.symbol && it !in relatedPool }
            .toMutableList()
        fallbackPool.shuffle()
        // The correct symbol comes first so take(4) always keeps it. For example, 2 related
        // symbols and 5 fallback symbols give the answer plus both related symbols plus 1 fallback
        // symbol.
        val options = buildList {
            add(currentChar.symbol)
            addAll(relatedPool)
            addAll(fallbackPool)
        }
            .distinct()
            .take(4)
        if (options.size < 4) {
            return null
        }

        return AlphabetLessonListenChooseQuestion(
            audioUrl = currentChar.audioUrl,
            correctSymbol = currentChar.symbol,
            correctRomaji = actualRomaji,
            options = options.map { symbol ->
                AlphabetLessonListenOption(
                    id = symbol,
                    symbol = symbol,
                    isCorrect = symbol == currentChar.symbol,
                )
            }.shuffled(),
        )
    }

    suspend fun loadLesson(
        lessonId: String,
        lessonKeyId: String,
        script: WritingScript,
    ): AlphabetLessonContent {
        // require throws IllegalArgumentException before any service call is made.
        require(lessonId.isNotBlank()) { "Alphabet lesson id is missing" }
        require(lessonKeyId.isNotBlank()) { "Alphabet lesson key id is missing" }

        // getOrElse { throw it } rethrows the failure from prepareLesson unchanged.
        val lesson = dataSource.prepareLesson(
            Lesson(
                script = script.toKanaType(),
                lessonId = lessonId,
                lessonKeyId = lessonKeyId,
            ),
        ).getOrElse { throw it }

        // check throws IllegalStateException, which makes characters.first() below safe.
        check(lesson.chars.isNotEmpty()) { "Alphabet lesson character is empty" }
        val characters = lesson.chars.map { ch ->
            AlphabetLessonCharacter(
                keyId = ch.keyId,
                symbol = ch.symbol,
                displayName = ch.displayName,
                romaji = ch.romaji,
                meaning = ch.meaning,
                rowLabel = ch.rowLabel,
                audioUrl = ch.audioPath,
                strokeGifUrl = ch.strokeGifPath,
                strokeGuideUrls = ch.strokeGuidePaths,
                noteImageUrl = ch.noteImagePath,
                note = ch.note,
                advanceNote = ch.advanceNote,
                strokeSvgUrl = ch.strokeSvgPath,
                vocabularyVideoUrl = ch.vocabularyVideoPath,
                introVideoUrl = ch.introVideoPath,
                basicIntro = ch.basicIntro,
                incorrectChoices = ch.incorrectChoices.mapTo(ArrayList()) { c ->
                    AlphabetLessonIncorrectChoice(
                        id = c.id,
                        imageUrl = c.imagePath,
                        reason = c.reason,
                    )
                },
            )
        }

        val firstCharacter = characters.first()

        // When the lesson has no words, the first character is used as the word, with an empty
        // keyId and meaning.
        val firstWord = lesson.words.firstOrNull()
            ?.let { word ->
                AlphabetLessonWord(
                    keyId = word.keyId,
                    word = word.word,
                    romaji = word.romaji,
                    meaning = word.meaning,
                    audioUrl = word.audioPath,
                )
            }
            ?: AlphabetLessonWord(
                keyId = "",
                word = firstCharacter.symbol,
                romaji = firstCharacter.romaji,
                meaning = "",
                audioUrl = firstCharacter.audioUrl,
            )
        // May be null; unlike the per-symbol questions below, this one draws distractors from the
        // whole script and needs four options.
        val firstQuestion = buildQuestion(
            script = script,
            currentChar = firstCharacter,
        )

        // Per-character questions use only this lesson's symbols, so each has its own symbol plus
        // at most three others. Two characters give two options, and there is no minimum size;
        // with one character the map is empty.
        val questionsBySymbol = if (characters.size > 1) {
            // If two characters share a symbol, associate keeps the question built for the later
            // one.
            characters.associate { item ->
                val allPossible = characters.asSequence()
                    .map { ch -> ch.symbol }
                    .filter { it != item.symbol }
                    .distinct()
                    .toMutableList()
                allPossible.shuffle()
                // Its own symbol is added after the distractors, and the later shuffle mixes its
                // position.
                val options = allPossible.take(3) + listOf(item.symbol)
                item.symbol to AlphabetLessonListenChooseQuestion(
                    audioUrl = item.audioUrl,
                    correctSymbol = item.symbol,
                    correctRomaji = item.romaji,
                    options = options.map { symbol ->
                        AlphabetLessonListenOption(
                            id = symbol,
                            symbol = symbol,
                            isCorrect = symbol == item.symbol,
                        )
                    }.shuffled(),
                )
            }
        } else {
            emptyMap()
        }

        // These are the same path and progress values as in buildExercises; a failed summary load
        // fails the whole lesson load.
        val answerIndex = findAnswerIndex(script)
        val pathSymbols = loadKanaChars(script)
        return AlphabetLessonContent(
            lessonKeyId = lessonKeyId,
            name = lesson.lessonName.ifBlank { firstCharacter.symbol },
            character = firstCharacter,
            word = firstWord,
            listenChooseQuestion = firstQuestion,
            furthestCompletedPathIndex = answerIndex,
            characters = characters,
            listenQuestionsBySymbol = questionsBySymbol,
            pathSymbols = pathSymbols,
        )
    }
}
