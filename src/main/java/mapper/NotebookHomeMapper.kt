package mapper

import app.belmeria.BelmeRiaHomeDto
import app.helpers2.AppHelpers
import app.tracking2.findByCode
import syrevel.BelmeRiaJlptChip
import syrevel.BelmeRiaTopicPreview
import syrevel.MigrationState
import syrevel.NotebookHome
import syrevel.NotebookStats
import syrevel.TopicColor

/**
 * The notebook home reply as the hub's home (VocabSyncRepository2.loadHomeData): missing counts
 * become 0, a topic without an id and a JLPT chip of an unknown level are dropped, and the topic
 * color is the one its code names (the accent color otherwise). The reply carries no due forecast,
 * next due day or source availability, so those stay empty and the sources count as available.
 */
fun BelmeRiaHomeDto.toNotebookHome(isFromCache: Boolean): NotebookHome = NotebookHome(
    totalWords = totalWords,
    today = today?.let { AppHelpers.toMarginInsets(it) },
    mastered = progress?.mastered ?: 0,
    learning = progress?.learning ?: 0,
    entries = NotebookStats(
        courseCount = entries?.courses?.count ?: 0,
        favoriteCount = entries?.favorites?.count ?: 0,
        collectionCount = entries?.collections?.count ?: 0,
        collectionWordCount = entries?.collections?.wordCount,
    ),
    topics = topics.orEmpty().mapNotNull { topic ->
        val id = topic.topicId ?: return@mapNotNull null
        BelmeRiaTopicPreview(
            topicId = id.toString(),
            name = topic.name.orEmpty(),
            iconUrl = topic.iconUrl,
            color = TopicColor.entries.firstOrNull { it.name.equals(topic.code, ignoreCase = true) } ?: TopicColor.ACCENT,
            learned = topic.learned ?: 0,
            total = topic.total ?: 0,
            unitCount = topic.unitCount ?: 0,
            learnedUnitCount = topic.learnedUnitCount,
        )
    },
    jlpt = jlpt.orEmpty().mapNotNull { chip ->
        val level = chip.level.findByCode() ?: return@mapNotNull null
        BelmeRiaJlptChip(
            level = level,
            lessonCount = chip.total ?: 0,
            learnedCount = chip.learned ?: 0,
            isCompleted = chip.isCompleted == true,
            unitCount = chip.unitCount ?: 0,
            learnedUnitCount = chip.learnedUnitCount,
        )
    },
    isFromCache = isFromCache,
    migrationState = MigrationState.findSourceByName(migration?.state),
    sourcesUnavailable = false,
    nextDueDay = null,
    dueForecast = null,
)
