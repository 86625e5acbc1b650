package app.model2

import lesson.model.QuestionCategory

/**
 * Kind of one lesson page, read from the "kind"/"type" code that the lesson content carries. The
 * code of each kind is its lower-case name. Result, summary, intro and transition pages are not
 * questions, so leaving on them needs no confirmation.
 */
enum class QuestionKind(val value: String, val category: QuestionCategory, val requiresExitConfirm: Boolean) {
    ALPHABET_CHOOSE_WRITING("alphabet_choose_writing", QuestionCategory.OTHER, true),
    ALPHABET_WRITE_STROKE("alphabet_write_stroke", QuestionCategory.WRITING, true),
    AUDIO("audio", QuestionCategory.LISTENING, true),
    BUTTON_CHOICE("button_choice", QuestionCategory.OTHER, true),
    CHAPTER("chapter", QuestionCategory.OTHER, false),
    CHOICE_KANA_TO_AUDIO("choice_kana_to_audio", QuestionCategory.LISTENING, true),
    CHOICE_ROMAJI_TO_AUDIO("choice_romaji_to_audio", QuestionCategory.LISTENING, true),
    COMPLETE("complete", QuestionCategory.OTHER, false),
    COMPLETED("completed", QuestionCategory.OTHER, false),
    CONVERSATION("conversation", QuestionCategory.OTHER, true),
    CONVERSATION_FILL_BLANK("conversation_fill_blank", QuestionCategory.OTHER, true),
    DIALOG_LISTEN("dialog_listen", QuestionCategory.LISTENING, true),
    DIALOG_SCENARIO("dialog_scenario", QuestionCategory.OTHER, true),
    DIALOG_UNDERSTAND("dialog_understand", QuestionCategory.OTHER, true),
    FAILED("failed", QuestionCategory.OTHER, false),
    FILL_BLANK("fill_blank", QuestionCategory.OTHER, true),
    FILL_KANA("fill_kana", QuestionCategory.WRITING, true),
    IMAGE_CHOICE("image_choice", QuestionCategory.OTHER, true),
    IMPROVED("improved", QuestionCategory.OTHER, false),
    INSERT_PICK("insert_pick", QuestionCategory.OTHER, true),
    INTERACTIVE("interactive", QuestionCategory.OTHER, true),
    INTRODUCE_WORD("introduce_word", QuestionCategory.OTHER, true),
    JAPANESE_TO_MEANING("japanese_to_meaning", QuestionCategory.OTHER, true),
    KANA_SELF_PRACTICE("kana_self_practice", QuestionCategory.OTHER, true),
    KATEX("katex", QuestionCategory.SPEAKING, true),
    KIND_5("kind_5", QuestionCategory.LISTENING, true),
    KIND_6("kind_6", QuestionCategory.OTHER, true),
    KIND_7("kind_7", QuestionCategory.WRITING, true),
    KIND_9("kind_9", QuestionCategory.OTHER, true),
    KIND_11("kind_11", QuestionCategory.WRITING, true),
    KIND_12("kind_12", QuestionCategory.OTHER, true),
    KIND_13("kind_13", QuestionCategory.OTHER, true),
    KIND_14("kind_14", QuestionCategory.READING, true),
    KIND_15("kind_15", QuestionCategory.SPEAKING, true),
    KIND_16("kind_16", QuestionCategory.SPEAKING, true),
    KIND_17("kind_17", QuestionCategory.OTHER, true),
    KIND_18("kind_18", QuestionCategory.OTHER, true),
    KIND_19("kind_19", QuestionCategory.OTHER, true),
    KIND_20("kind_20", QuestionCategory.OTHER, true),
    KIND_21("kind_21", QuestionCategory.OTHER, true),
    KIND_22("kind_22", QuestionCategory.OTHER, true),
    KIND_23("kind_23", QuestionCategory.OTHER, true),
    KIND_24("kind_24", QuestionCategory.OTHER, true),
    KIND_25("kind_25", QuestionCategory.OTHER, true),
    KIND_26("kind_26", QuestionCategory.OTHER, true),
    KIND_27("kind_27", QuestionCategory.SPEAKING, true),
    KIND_28("kind_28", QuestionCategory.WRITING, true),
    KIND_29("kind_29", QuestionCategory.OTHER, true),
    KIND_30("kind_30", QuestionCategory.OTHER, true),
    KIND_31("kind_31", QuestionCategory.OTHER, true),
    KIND_32("kind_32", QuestionCategory.OTHER, true),
    KIND_33("kind_33", QuestionCategory.OTHER, true),
    KIND_35("kind_35", QuestionCategory.OTHER, true),
    LISTEN_CHOICE("listen_choice", QuestionCategory.LISTENING, true),
    LISTEN_FILL("listen_fill", QuestionCategory.LISTENING, true),
    LISTEN_PICK("listen_pick", QuestionCategory.LISTENING, true),
    LISTEN_SINGLE("listen_single", QuestionCategory.LISTENING, true),
    MATCH_LIST("match_list", QuestionCategory.OTHER, true),
    MEANING_CHOICE("meaning_choice", QuestionCategory.OTHER, true),
    MEDIA_PLAYER("media_player", QuestionCategory.LISTENING, true),
    OPTION_CHOICE("option_choice", QuestionCategory.OTHER, true),
    ORDER_DRAG("order_drag", QuestionCategory.OTHER, true),
    ORDER_SENTENCE("order_sentence", QuestionCategory.OTHER, true),
    PICTURE_SPEAK("picture_speak", QuestionCategory.SPEAKING, true),
    PRACTICE_OVERVIEW("practice_overview", QuestionCategory.OTHER, false),
    PRACTICE_QUIZ("practice_quiz", QuestionCategory.OTHER, true),
    PRACTICE_QUIZ_FAIL("practice_quiz_fail", QuestionCategory.OTHER, false),
    PRACTICE_SCHEDULE("practice_schedule", QuestionCategory.OTHER, false),
    PRONUNCIATION("pronunciation", QuestionCategory.SPEAKING, true),
    Q_MCQ_TEXT("q_mcq_text", QuestionCategory.OTHER, true),
    READING("reading", QuestionCategory.READING, true),
    READ_ALOUD("read_aloud", QuestionCategory.SPEAKING, true),
    READ_ALOUD_2("read_aloud_2", QuestionCategory.SPEAKING, true),
    READ_ALOUD_BY_PEOPLE("read_aloud_by_people", QuestionCategory.SPEAKING, true),
    READ_ALOUD_FOCUS("read_aloud_focus", QuestionCategory.SPEAKING, true),
    READ_ALOUD_SHORT("read_aloud_short", QuestionCategory.SPEAKING, true),
    READ_BACK("read_back", QuestionCategory.SPEAKING, true),
    RELAY_TEST("relay_test", QuestionCategory.OTHER, true),
    REVIEW_SUMMARY("review_summary", QuestionCategory.OTHER, false),
    REVIEW_TRANSITION("review_transition", QuestionCategory.OTHER, false),
    SELECT_AUDIO_TO_KANA("select_audio_to_kana", QuestionCategory.LISTENING, true),
    SENTENCE_ARRANGE("sentence_arrange", QuestionCategory.OTHER, true),
    SINGLE_CHOICE("single_choice", QuestionCategory.OTHER, true),
    SPEAK("speak", QuestionCategory.SPEAKING, true),
    SPEAK_DUET("speak_duet", QuestionCategory.SPEAKING, true),
    SPEAK_PICTURE("speak_picture", QuestionCategory.SPEAKING, true),
    SPEAK_SINGLE("speak_single", QuestionCategory.SPEAKING, true),
    STAGE_2_INTRO("stage_2_intro", QuestionCategory.OTHER, false),
    STAGE_3_DIALOGUE("stage_3_dialogue", QuestionCategory.OTHER, false),
    STAGE_3_INTRO("stage_3_intro", QuestionCategory.OTHER, false),
    STAGE_COMPLETE("stage_complete", QuestionCategory.OTHER, false),
    STAGE_THREE("stage_three", QuestionCategory.OTHER, false),
    STAGE_TWO("stage_two", QuestionCategory.OTHER, false),
    SUMMARY("summary", QuestionCategory.OTHER, false),
    TEST_OUT_COMPLETE("test_out_complete", QuestionCategory.OTHER, false),
    TEST_OUT_FAIL("test_out_fail", QuestionCategory.OTHER, false),
    TRANSCRIPT_TEACH_KANJI("transcript_teach_kanji", QuestionCategory.READING, true),
    TRUE_FALSE("true_false", QuestionCategory.OTHER, true),
    ULTIMATE_DIALOGUE("ultimate_dialogue", QuestionCategory.OTHER, true),
    ULTIMATE_RESULT("ultimate_result", QuestionCategory.OTHER, false),
    VOCAB_EN_CN("vocab_en_cn", QuestionCategory.OTHER, true),
    VOCAB_LISTEN("vocab_listen", QuestionCategory.LISTENING, true),
    WORD_LIST_PRACTICE("word_list_practice", QuestionCategory.OTHER, true),
    WRITE_GUIDE("write_guide", QuestionCategory.WRITING, true),
    WRITE_WORD("write_word", QuestionCategory.WRITING, true),
    WRITING("writing", QuestionCategory.WRITING, true),
    OTHER("other", QuestionCategory.OTHER, false);

    val key: String get() = value

    /** The line under the kind's name in test mode's kind filter (ContentAdapter): its code. */
    val summary: String get() = value
    val rawValue: String get() = value

    /**
     * A listening kind: the questions screen submits it at once, skipping its UI, while the listen
     * part is hidden.
     */
    val fifth: Boolean get() = category == QuestionCategory.LISTENING

    /** A question page (not a result, summary, intro or transition page): the screen shows its controls. */
    val sixth: Boolean get() = requiresExitConfirm

    /** The progress bar shows on question pages. */
    val second: Boolean get() = requiresExitConfirm

    /** A dialogue in which the learner plays one speaker, so the roles can be swapped. */
    val canSwapRole: Boolean get() = this == CONVERSATION || this == SPEAK_DUET || this == ULTIMATE_DIALOGUE

    /** Skill of this kind, from its category. */
    val mode: QuestionMode
        get() = when (category) {
            QuestionCategory.SPEAKING -> QuestionMode.SPEAKING
            QuestionCategory.LISTENING -> QuestionMode.LISTENING
            QuestionCategory.WRITING -> QuestionMode.WRITING
            QuestionCategory.READING -> QuestionMode.READING
            QuestionCategory.OTHER -> QuestionMode.OTHER
        }

    companion object {
        /** The kind with this code, or null for an unknown code. */
        @JvmStatic
        fun parse(code: String): QuestionKind? = entries.firstOrNull { it.value.equals(code, ignoreCase = true) }

        /** The kind with this code; null and unknown codes give OTHER. */
        @JvmStatic
        fun fromCode(code: String?): QuestionKind = code?.let { parse(it) } ?: OTHER
    }
}

fun String?.toQuestionKind(): QuestionKind = QuestionKind.fromCode(this)

/** The kind of this code, or null for an unknown code. */
fun String.toQuestionType(): QuestionKind? = QuestionKind.parse(this)
