package lesson.model

import app.theory.Example
import app.theory.Grammar
import app.theory.GrammarExample
import app.theory.Word

// Domain -> JSON model mappers, the reverse of WordModel.toDomain / GrammarModel.toDomain; the
// lesson history store (LessonHistoryRepository) writes theory progress back as these models.

/** Every field is copied as-is, nulls included; a missing example list stays null. */
fun Word.toModel(): WordModel = WordModel(
    id,
    lessonId,
    word,
    audio,
    mean,
    examples?.map { it.toModel() },
    notes,
    wordKana,
    wordRomaji,
)

fun Example.toModel(): WordModel.ExampleModel =
    WordModel.ExampleModel(content, audio, image, mean, contentKana, contentRomaji)

/** Every field is copied as-is; a missing example list stays null. */
fun Grammar.toModel(): GrammarModel = GrammarModel(
    id,
    lessonId,
    title,
    structure,
    mean,
    instructions,
    notes,
    examples?.map { it.toModel() },
    oldVersion,
)

fun GrammarExample.toModel(): GrammarModel.GrammarExampleModel =
    GrammarModel.GrammarExampleModel(content, audio, image, mean, contentKana, contentRomaji)
