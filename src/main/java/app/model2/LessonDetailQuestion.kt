/*
 * Holds one lesson question, builds its answer choices, grades a user's selection and converts the
 * question to a LessonDetailQuestionModel or an Android Parcel. buildAnswers turns answerList and
 * its parallel kana, romaji, image and audio lists into shuffled AnswerItem objects; each item
 * carries the slot positions it may fill. checkAnswer takes a list of such items in the order
 * given. It grades them first against the permutations in correctAnswerMultiWrapper, then against
 * correctAnswer, and only when both yield nothing against each item's own positions. getExplain
 * reuses the matched permutation to pick an explanation. writeToParcel and the Parcel constructor
 * must handle fields in the same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.lesson.model2.LessonDetailQuestionModel
import app.util6.AppTextViewUtils

/**
 * The List fields from answerList to imageAnswerList are parallel: index i of each describes the
 * same choice. buildAnswers tolerates shorter lists by using empty strings or null for missing
 * entries.
 */
data class LessonDetailQuestion(
    val questionId: String? = null,
    val countQuestion: Int? = null,
    val kind: String,
    val textQuestion: String? = null,
    val textQuestionList: List<String>? = null,
    val kanaQuestion: String? = null,
    val kanaQuestionList: List<String>? = null,
    val romajiQuestion: String? = null,
    val romajiQuestionList: List<String>? = null,
    val meanQuestion: String? = null,
    val meanQuestionList: List<String>? = null,
    val hanVietQuestion: String? = null,
    val audioQuestion: String? = null,
    val imageQuestion: String? = null,
    val answerList: List<String>? = null,
    val kanaAnswerList: List<String>? = null,
    val romajiAnswerList: List<String>? = null,
    val meanAnswerList: List<String>? = null,
    val audioAnswerList: List<String>? = null,
    val imageAnswerList: List<String>? = null,
    val correctAnswer: List<String>? = null,
    val correctAnswerMultiWrapper: List<StringListWrapper>? = null,
    val explain: Explain? = null,
    val explainList: List<Explain?>? = null,
    val audioExplains: List<String>? = null,
    val grammarList: List<QuestionGrammar>? = null,
    var questionIndex: Int = -1,
    var reviewMistakeMode: Boolean = false,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<LessonDetailQuestion> {
        @JvmStatic
        fun normalize(s: String?): String {
            // Strips one pair of enclosing parentheses, then punctuation, then case, so that
            // "(Hello) " and "hello" compare equal. Null becomes the empty string.
            var res = s.orEmpty().trim()

            // The length check leaves "()" as it is; only the outer pair is removed, so "((a))"
            // becomes "(a)".
            if (res.startsWith("(") && res.endsWith(")") && res.length > 2) {
                res = res.substring(1, res.length - 1).trim()
            }

            res = AppTextViewUtils.removeJapanesePunctuation(res)
            res = res.lowercase()

            return res
        }

        @JvmStatic
        fun formatExplain(k: Explain): String {
            // Packs an Explain into one marked-up string: kanji in {{ }}, kana in [[ ]], romaji in
            // (( )), then the meaning after a space. Blank parts are left out.
            val sb = StringBuilder()

            val kka = k.kanji
            val kana = k.kana
            val romaji = k.romaji
            val mean = k.mean


            if (kka.isNullOrBlank().not()) {
                sb.append("{{").append(k.kanji).append("}}")
            }
            if (kana.isNullOrBlank().not()) {
                sb.append("[[").append(kana).append("]]")
            }
            if (romaji.isNullOrBlank().not()) {
                sb.append("((").append(romaji).append("))")
            }
            if (mean.isNullOrBlank().not()) {
                sb.append(" ")
                sb.append(mean)
            }

            // The trim removes the leading space when only the meaning is present, e.g. kanji 水,
            // kana みず and mean "water" give "{{水}}[[みず]] water", while a meaning alone gives
            // "water".
            return sb.toString().trim()
        }

        /**
         * Delegates to the secondary constructor, which reads fields in writeToParcel's order.
         */
        override fun createFromParcel(parcel: Parcel) =
            LessonDetailQuestion(parcel)

        override fun newArray(size: Int): Array<LessonDetailQuestion?> =
            arrayOfNulls(size)
    }



    /**
     * Returns the result with matchedPermutationId set only when a permutation from correctAnswers
     * or correctAnswer matched. An empty selection is always wrong.
     */
    fun checkAnswer(
        selectedList: List<AnswerItem>
    ): SelectionCheckAnswerResult {

        // A null item text counts as an empty string both for matching and in userAnswered.
        val userAnswers = selectedList.map { it.text.orEmpty() }

        if (selectedList.isEmpty()) {
            return SelectionCheckAnswerResult(
                isCorrect = false,
                matchedPermutationId = null,
                userAnswered = ArrayList(userAnswers)
            )
        }

        // Blank entries are dropped from each permutation, and permutations left empty are
        // discarded on the next step.
        val rawCorrectSets: List<List<String>> = correctAnswers.orEmpty()
            .map { set -> set.filter { !it.isBlank() } }

        val correctPermutationSets: List<List<String>> =
            rawCorrectSets.filter { it.isNotEmpty() }
                .ifEmpty {
                    // Fallback when no multi-permutation data exists. It yields at most one
                    // permutation, so a match here always reports index 0.
                    val corr = correctAnswer.orEmpty()
                    if (corr.isNotEmpty()) {
                        val idxs: List<Int> = correctAnswer.orEmpty()
                            .mapNotNull { s -> s.toIntOrNull() }

                        // Numeric indices are used only if every entry parses as an integer and
                        // there are answers to index into; otherwise the strings themselves are
                        // the expected answers.
                        val list = if (idxs.size == corr.size &&
                            answerList.orEmpty().isNotEmpty()
                        ) {
                            val srcList = answerList.orEmpty()
                            val size = srcList.size

                            // Both readings are tried and the one with more in-range indices wins;
                            // a tie goes to 1-based. With three answers a, b, c, entries "1","3"
                            // give 1-based [0,2] against 0-based [1], so a, c. Entries "0","2"
                            // give 1-based [1] against 0-based [0,2], so also a, c.
                            val oneBased = idxs.filter { x -> x in 1..size }.map { it - 1 }
                            val zeroBased = idxs.filter { it in 0 until size }

                            val chosen =
                                if (zeroBased.size > oneBased.size) zeroBased else oneBased

                            if (chosen.isNotEmpty()) {
                                chosen.mapNotNull { i -> srcList.getOrNull(i) }
                                    .let { listOf(it) }
                            } else {
                                listOf(corr)
                            }
                        } else {
                            listOf(corr)
                        }

                        list
                    } else {
                        emptyList()
                    }
                }

        // Local shorthand so both sides of each comparison go through normalize.
        fun String.n(): String = normalize(this)

        if (correctPermutationSets.isNotEmpty()) {
            // Matching is positional: the user's list must have the same length as a permutation
            // and agree at every index. The first matching permutation's index is kept, or null if
            // none matches.
            val exactMatchIndex: Int? =
                correctPermutationSets.indexOfFirst { correctSet: List<String> ->
                    if (correctSet.size != userAnswers.size) return@indexOfFirst false

                    val pairs: List<Pair<String, String>> =
                        correctSet.zip(userAnswers)

                    pairs.all { (correctTxt, userTxt) ->
                        correctTxt.n() == userTxt.n()
                    }
                }.takeIf { it >= 0 }

            return SelectionCheckAnswerResult(
                isCorrect = exactMatchIndex != null,
                matchedPermutationId = exactMatchIndex,
                userAnswered = ArrayList(userAnswers)
            )
        }

        // Reached only when neither correctAnswers nor correctAnswer supplies a permutation. Here
        // each item's AnswerSelectionItem decides. The smallest correctAnswerSizeMin among the
        // items is the minimum count, or 0 when none carry one.
        val requiredSize =
            selectedList.mapNotNull { it.answerSelectionItem?.correctAnswerSizeMin }
                .minOrNull() ?: 0
        // Equivalent to selectedList.size < requiredSize; too few selections fail before any
        // position check.
        if (selectedList.lastIndex < requiredSize - 1) {
            return SelectionCheckAnswerResult(
                isCorrect = false,
                matchedPermutationId = null,
                userAnswered = ArrayList(userAnswers)
            )
        }

        // Each item must list its own position in the selection among its indexCorrect. An item
        // without indexCorrect makes the whole answer wrong.
        val ok: Boolean = selectedList.withIndex().all { (pos, item) ->
            item.answerSelectionItem
                ?.indexCorrect
                ?.contains(pos) == true
        }

        return SelectionCheckAnswerResult(
            isCorrect = ok,
            matchedPermutationId = null,
            userAnswered = ArrayList(userAnswers)
        )
    }


    /**
     * Unwraps each StringListWrapper to its values in order. It is null when the wrapper list is
     * null and is rebuilt on every access.
     */
    val correctAnswers: ArrayList<List<String>>?
        get() = correctAnswerMultiWrapper?.map {it.values}?.let { r -> ArrayList(r) }

    /**
     * Runs checkAnswer again to learn which permutation matched, then prefers that entry of
     * explainList.
     */
    fun getExplain(selectedList: List<AnswerItem>): Explain? {
        val result = checkAnswer(selectedList)
        val permutationIndex = result.matchedPermutationId

        val list = explainList

        //case 1
        if (!list.isNullOrEmpty() && permutationIndex != null) {
            // If the matched index is past the end of explainList, or its entry is null, the first
            // entry is used instead. The file-level explain is not consulted in this case.
            val matched = list.getOrNull(permutationIndex) ?: list.firstOrNull()
            return matched
        }

        //case 2
        if (!list.isNullOrEmpty()) {
            // With no match, the first entry is used, and explain only if that entry is null.
            return list.firstOrNull() ?: explain
        }

        //case 3
        return explain
    }


    /**
     * Named arguments are evaluated in the order written, so this list must stay in step with
     * writeToParcel. Each nullable object or list is preceded by a 0/1 presence int, and each list
     * of objects by its size.
     */
    constructor(parcel: Parcel) : this(
        questionId = parcel.readString(),
        countQuestion = if (parcel.readInt() == 0) null else parcel.readInt(),
        kind = parcel.readString()!!,
        textQuestion = parcel.readString(),
        textQuestionList = parcel.createStringArrayList(),
        kanaQuestion = parcel.readString(),
        kanaQuestionList = parcel.createStringArrayList(),
        romajiQuestion = parcel.readString(),
        romajiQuestionList = parcel.createStringArrayList(),
        meanQuestion = parcel.readString(),
        meanQuestionList = parcel.createStringArrayList(),
        hanVietQuestion = parcel.readString(),
        audioQuestion = parcel.readString(),
        imageQuestion = parcel.readString(),
        answerList = parcel.createStringArrayList(),
        kanaAnswerList = parcel.createStringArrayList(),
        romajiAnswerList = parcel.createStringArrayList(),
        meanAnswerList = parcel.createStringArrayList(),
        audioAnswerList = parcel.createStringArrayList(),
        imageAnswerList = parcel.createStringArrayList(),
        correctAnswer = parcel.createStringArrayList(),
        correctAnswerMultiWrapper = if (parcel.readInt() == 0) null else {
            MutableList(parcel.readInt()) {
                StringListWrapper.CREATOR.createFromParcel(parcel)
            }
        },
        explain = if (parcel.readInt() == 0) null else {
            Explain.CREATOR.createFromParcel(parcel)
        },
        explainList = if (parcel.readInt() == 0) null else {
            MutableList(parcel.readInt()) {
                // Each explainList entry has its own presence flag, so null entries survive the
                // round trip.
                if (parcel.readInt() == 0) null else {
                    Explain.CREATOR.createFromParcel(parcel)
                }
            }
        },
        audioExplains = parcel.createStringArrayList(),
        grammarList = if (parcel.readInt() == 0) null else {
            MutableList(parcel.readInt()) {
                QuestionGrammar.CREATOR.createFromParcel(parcel)
            }
        },
        questionIndex = parcel.readInt(),
        reviewMistakeMode = parcel.readInt() == 1
    )

    /**
     * Produces one AnswerItem per answerList entry, in random order. answerId keeps the 1-based
     * position in answerList so a choice can be traced back after shuffling.
     */
    fun buildAnswers(lessonId: String): List<AnswerItem> {
        val empty = emptyList<String>()

        val answers = answerList ?: empty
        var reading = kanaAnswerList ?: empty
        val romaji = romajiAnswerList ?: empty
        val images = imageAnswerList ?: empty
        val audios = audioAnswerList ?: empty

        // -------------------------------------------------------------
        // (A) If the readings don't line up with the answers, rebuild
        // them: kana-only answers are their own reading, the others take
        // the next available reading in order.
        // -------------------------------------------------------------
        if (reading.size != answers.size) {
            var ptr = 0
            // Inside map, reading still refers to the old list; ptr advances only when a reading
            // is consumed. Example: answers 水, みず, 火 with readings みず, ひ gives みず, みず, ひ, because
            // the kana answer reuses itself and skips no reading.
            reading = answers.map { rawText ->
                val looksLikeKanji =
                    rawText.any {
                        // A character outside the hiragana, katakana and katakana-extension
                        // ranges, other than the long-vowel mark, counts as non-kana, so Latin
                        // text also takes a reading from the list.
                        it.code !in 0x3040..0x309F &&
                                it.code !in 0x30A0..0x30FF &&
                                it.code !in 0x31F0..0x31FF &&
                                it != 'ー'
                    }

                if (rawText.isNotBlank() && !looksLikeKanji) {
                    rawText
                } else {
                    // Blank answers also consume a reading. Once the old readings run out, the
                    // remaining answers get an empty string.
                    reading.getOrNull(ptr)?.also { ptr++ }.orEmpty()
                }
            }
        }

        // -------------------------------------------------------------
        // (B) Determine the desired-order indices ("correctAnswersRaw")
        // so that each returned AnswerItem has an ordered index list.
        // -------------------------------------------------------------
        val correctAnswersRaw = correctAnswers ?: emptyList()

        // Only the first permutation is used as the desired order here; all permutations still
        // feed allCorrectSequences below.
        val desiredSequences = if (correctAnswersRaw.isNotEmpty()) {
            // We already parsed them from correctAnswerMultiWrapper
            correctAnswersRaw.firstOrNull().orEmpty()
        } else {
            // Otherwise parse them from a classic single sequence of numbers
            // which might be 1-based.
            val numOrder = correctAnswer
                .orEmpty()
                .mapNotNull(String::toIntOrNull)

            // Unlike checkAnswer's fallback, numbers here are always treated as 1-based;
            // out-of-range ones are dropped. The raw strings are used only when no entry parses as
            // a number.
            if (numOrder.isNotEmpty()) {
                numOrder.mapNotNull { displayIdx ->
                    answers.getOrNull(displayIdx - 1)
                }
            } else {
                correctAnswer.orEmpty()
            }
        }

        // Collect "how many blanks must be filled" info across all permutations
        val allCorrectSequences =
            if (correctAnswersRaw.isNotEmpty()) correctAnswersRaw else listOf(desiredSequences)

        // The shortest permutation sets the minimum number of selections checkAnswer's fallback
        // requires. allCorrectSequences always has at least one element, so the 0 default is not
        // reached.
        val correctAnswerSizeMin = allCorrectSequences.minOfOrNull { it.size } ?: 0

        return answers.mapIndexed { idx, rawAns ->

            // 1. the text shown to the user, maybe contains kanji etc.
            val displayedText = rawAns

            // Collects every slot index, across all permutations, at which this answer's text
            // appears; e.g. permutations [a,b] and [b,a] give answer a the positions [0,1]. The
            // comparison trims, removes punctuation and ignores case, but does not strip
            // parentheses as normalize does. The set removes duplicates and keeps first-seen
            // order.
            val matchingIndices: List<Int> =
                allCorrectSequences
                    .flatMap { permutation ->
                        permutation.mapIndexedNotNull { perIdx, candidate ->
                            if (
                                AppTextViewUtils
                                    .removeJapanesePunctuation(candidate.orEmpty().trim())
                                    .equals(
                                        AppTextViewUtils.removeJapanesePunctuation(
                                            displayedText.orEmpty().trim()
                                        ),
                                        ignoreCase = true
                                    )
                            ) perIdx else null
                        }
                    }
                    .toMutableSet()
                    .toList()

            val kana = reading.getOrNull(idx).orEmpty()
            val rom = romaji.getOrNull(idx).orEmpty()
            // The image stays null when missing, while the kana, romaji and audio fields fall back
            // to empty strings.
            val img = images.getOrNull(idx)
            val aud = audios.getOrNull(idx).orEmpty()

            // Build the AnswerItem
            AnswerItem(
                answerId = idx + 1,
                text = displayedText,
                kana = kana,
                romaji = rom,
                imageUrl = img,
                audioUrl = aud,
                lessonId = lessonId,
                answerSelectionItem = AnswerSelectionItem(
                    indexCorrect = matchingIndices.ifEmpty { null },
                    correctAnswerSizeMin = correctAnswerSizeMin
                )
            )
        }
            .shuffled()
    }


    override fun describeContents() = 0

    /**
     * Copies the fields as they are but renders explain and each explainList entry as strings
     * through formatExplain. correctAnswerMulti takes the unwrapped permutations.
     */
    fun toModel(): LessonDetailQuestionModel {
        val correctAnswersRawMulti = correctAnswers

        return LessonDetailQuestionModel(
            questionId               = questionId,
            countQuestion            = countQuestion,
            kind                     = kind,

            textQuestion             = textQuestion,
            textQuestionList         = textQuestionList,
            kanaQuestion             = kanaQuestion,
            kanaQuestionList         = kanaQuestionList,
            romajiQuestion           = romajiQuestion,
            romajiQuestionList       = romajiQuestionList,
            meanQuestion             = meanQuestion,
            meanQuestionList         = meanQuestionList,
            hanVietQuestion          = hanVietQuestion,
            audioQuestion            = audioQuestion,
            imageQuestion            = imageQuestion,
            answerList               = answerList,
            kanaAnswerList           = kanaAnswerList,
            romajiAnswerList         = romajiAnswerList,
            meanAnswerList           = meanAnswerList,
            audioAnswerList          = audioAnswerList,
            imageAnswerList          = imageAnswerList,

            correctAnswer            = correctAnswer,
            correctAnswerMulti       = correctAnswersRawMulti,

            explain                  = explain?.let { formatExplain(it) },
            // A missing entry becomes an empty string, so the list stays aligned with the answers.
            explainList              = explainList?.map { e ->
                e?.let { formatExplain(it) }.orEmpty()
            },
            audioExplains            = audioExplains,

            grammarList              = grammarList?.map { q ->
                LessonDetailQuestionModel.QuestionGrammarModel(
                    value          = q.value,
                    grammar        = q.grammar,
                    explainGrammar = q.explainGrammar
                )
            },
        )
    }

    /**
     * Field order and the 0/1 presence ints must match the Parcel constructor exactly; inserting
     * or reordering a write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionId)
        // The flag is needed because writeInt cannot carry a null Int. The constructor reads the
        // flag first and the value only when the flag is nonzero.
        if (countQuestion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countQuestion)
        }
        // kind is non-null here, and the constructor reads it back with !!.
        parcel.writeString(kind)

        parcel.writeString(textQuestion)
        parcel.writeStringList(textQuestionList)

        parcel.writeString(kanaQuestion)
        parcel.writeStringList(kanaQuestionList)

        parcel.writeString(romajiQuestion)
        parcel.writeStringList(romajiQuestionList)

        parcel.writeString(meanQuestion)
        parcel.writeStringList(meanQuestionList)

        parcel.writeString(hanVietQuestion)

        parcel.writeString(audioQuestion)
        parcel.writeString(imageQuestion)

        parcel.writeStringList(answerList)
        parcel.writeStringList(kanaAnswerList)
        parcel.writeStringList(romajiAnswerList)
        parcel.writeStringList(meanAnswerList)
        parcel.writeStringList(audioAnswerList)
        parcel.writeStringList(imageAnswerList)

        parcel.writeStringList(correctAnswer)
        // The size is written before the wrappers so the constructor can allocate the list and
        // read exactly that many.
        if (correctAnswerMultiWrapper == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(correctAnswerMultiWrapper.size)
            for (wrapper in correctAnswerMultiWrapper) wrapper.writeToParcel(parcel, flags)
        }

        if (explain == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            explain.writeToParcel(parcel, flags)
        }

        if (explainList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(explainList.size)
            explainList.forEach {
                // Mirrors the per-entry flag read in the constructor; without it a null entry
                // would leave the reads out of step.
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        parcel.writeStringList(audioExplains)
        if (grammarList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(grammarList.size)
            grammarList.forEach { it.writeToParcel(parcel, flags) }
        }

        // questionIndex and reviewMistakeMode go last, with the boolean as 1 or 0, because the
        // constructor reads them last.
        parcel.writeInt(questionIndex)
        parcel.writeInt(if (reviewMistakeMode) 1 else 0)
    }

}
