/*
 * Loads one vocabulary-notebook screen for one of six view model types: course detail, course
 * list, JLPT levels, practice sources, topic list or unit list. The case index picks the branch,
 * and the stored ViewModel is cast to the type that branch expects. Each branch records a loader
 * version, fetches its catalog as a Result and drops everything if the version moved during the
 * fetch. A failure becomes an ERROR screen unless a refresh runs over content already on screen.
 * On success the branch builds UI models, writes them to the view model's state flow and sends its
 * analytics event only once, guarded by a boolean flag on the view model.
 */
package belmeria

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.UiHelpers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import localization.LocalizedText
import localization.PluralText
import localization.RawText
import localization.ResourceText
import vocab.notebook.BelmeRiaStyles
import syrevel.CourseLayout
import syrevel.CourseLessonGroup
import syrevel.CourseLevel
import syrevel.Percent
import syrevel.SourceType
import syrevel.TopicTone
import syrevel.UnitAction

/**
 * Runs a single loading routine chosen at construction, so one instance always serves one kind of
 * screen. A caseIndex outside 0..4 falls through to the units branch, and a viewModel of the wrong
 * type fails with a ClassCastException at the cast.
 */
class VocabLoadContinuation2(
    private val caseIndex: Int,
    private val viewModel: ViewModel
) {
    /**
     * The refresh flag changes only the error and cache handling: with refresh true and content
     * already showing, failures and cached catalogs leave the visible screen untouched.
     */
    suspend fun load(refresh: Boolean) {
        when (caseIndex) {
            0 -> {
                // The bare cast smart-casts viewModel for the rest of the branch, so every member
                // access below resolves on BelmeRiaAddWordViewModel.
                viewModel as BelmeRiaAddWordViewModel
                // The version is read before any suspension and compared after it. If it differs,
                // another load has moved the loader on and this result is discarded without
                // touching state.
                val version = viewModel.loader.version
                // The catalog call is wrapped in runCatching so its failure becomes a Result
                // rather than cancelling the scope. The course load runs after it in sequence and
                // is asked to skip topics on error.
                val (learned, courses) = coroutineScope {
                    val learned = runCatching { viewModel.repository.getCourseCatalog() }
                    val courses = viewModel.loadCourses(skipTopicsOnError = true)
                    learned to courses
                }
                if (version != viewModel.loader.version) {
                    return
                }
                // A null course result keeps whatever course the view model already held instead
                // of clearing it.
                courses?.let { viewModel.course = it }
                val handle = viewModel.savedState
                // The screen is sampled before any update, so the refresh rules judge the state
                // that was visible when the load finished.
                val isContent = viewModel.uiStateFlow.value.screen == LoadState.CONTENT
                val exception = learned.exceptionOrNull()
                if (exception != null) {
                    // An ERROR screen appears on a first load, or on a refresh when nothing was
                    // showing. A refresh over content swallows the failure. The session event is
                    // sent only when UiHelpers.n accepts the exception.
                    if (!refresh || !isContent) {
                        viewModel.uiStateFlow.update {
                            it.copy(screen = LoadState.ERROR)
                        }
                        if (UiHelpers.n(exception)) {
                            viewModel.sendEvent(EventSession("vocab_notebook_courses"))
                        }
                    }
                    return
                }
                val catalog = learned.getOrThrow()
                // A cached catalog during a refresh over content changes nothing, so the visible
                // data is not replaced by older data.
                if (refresh && catalog.isFromCache && isContent) {
                    return
                }
                // The course is matched by id. A missing course is an error, except on a refresh
                // over content, where the screen is kept as is.
                val meta = catalog.courses.firstOrNull { it.courseId == viewModel.courseId }
                if (meta == null) {
                    if (refresh && isContent) {
                        return
                    }
                    viewModel.uiStateFlow.update {
                        it.copy(screen = LoadState.ERROR)
                    }
                    return
                }
                val lessons = meta.lessons
                viewModel.courseMeta = meta
                // Marks that the data shown came from cache.
                viewModel.hasPendingLoad = catalog.isFromCache
                val courseMeta = viewModel.course
                // With course levels available, lessons are grouped by level. Without them, a
                // single ungrouped list is built.
                val layout = if (courseMeta != null) {
                    val levels = courseMeta.levels
                    // Level of each lesson key, looked up by the key's position in the course
                    val byGlobalIndex: Map<String, CourseLevel> = if (levels.isEmpty()) {
                        emptyMap()
                    } else {
                        // Only the first alphabet-flagged level is used. Lessons listed among the
                        // alphabet lesson keys map to it, and every other key maps by position.
                        val alphabet = levels.firstOrNull { it.isAlphabet }
                        val normalLevels = levels.filterNot { it.isAlphabet }
                        // If every level is an alphabet level, all levels stay candidates so
                        // position lookup still finds something.
                        val candidates = normalLevels.ifEmpty { levels }
                        val byGlobalIndex = HashMap<String, CourseLevel>()
                        courseMeta.normalLessonKeys.forEachIndexed { globalIndex, lessonId ->
                            if (alphabet != null && lessonId in courseMeta.alphabetLessonKeys) {
                                byGlobalIndex.putIfAbsent(lessonId, alphabet)
                            } else {
                                // The range test is inclusive at both ends, and the first match
                                // wins. With A(start 0, total 5) and B(start 5, total 5), index 5
                                // matches both and goes to A.
                                val level = candidates.firstOrNull {
                                    globalIndex <= it.start + it.lessonTotal && it.start <= globalIndex
                                }
                                // putIfAbsent keeps the first level seen for a repeated key. The
                                // labelled return skips a key that no level covers, acting as
                                // continue.
                                byGlobalIndex.putIfAbsent(lessonId, level ?: return@forEachIndexed)
                            }
                        }
                        byGlobalIndex
                    }
                    val fallbackLevel = levels.firstOrNull { !it.isAlphabet } ?: levels.firstOrNull()
                    // Lessons without a level of their own keep the level of the lesson before them
                    var currentLevel: CourseLevel? = null
                    // Lessons are walked in order and currentLevel carries forward. A lesson with
                    // no level of its own takes the previous lesson's level, or fallbackLevel if
                    // none came before. With L1→A, L2 unmapped and L3 unmapped, all three map to
                    // A. A repeated lessonId keeps its last value.
                    val rowLevels = lessons.associateBy({ it.lessonId }) { lesson ->
                        currentLevel = byGlobalIndex[lesson.lessonId] ?: currentLevel ?: fallbackLevel
                        currentLevel
                    }
                    // Builds one group per non-alphabet level, in level order, with lessons in
                    // catalog order. Levels with no lessons are dropped, and lessons resolved to
                    // an alphabet level appear in no group.
                    val groups = if (levels.isEmpty()) {
                        listOf(CourseLessonGroup(null, lessons.map { it.lessonId }))
                    } else {
                        levels.filterNot { it.isAlphabet }.mapNotNull { level ->
                            val ids = lessons.filter { rowLevels[it.lessonId] == level }
                            ids.takeIf { item -> item.isNotEmpty() }?.let {
                                CourseLessonGroup(
                                    level = level,
                                    lessonIds = ids.map { it.lessonId }
                                )
                            }
                        }
                    }
                    // Prefers the last lesson that has items due today and fewer due than
                    // modesDone, or no modesDone at all. Otherwise it takes the last lesson with
                    // anything due, and null if nothing is due.
                    val currentLessonId = lessons.lastOrNull { lesson ->
                        val modesDone = lesson.modesDone
                        lesson.dueTodayCount > 0 && (modesDone == null || lesson.dueTodayCount < modesDone)
                    }?.lessonId ?: lessons.lastOrNull {
                        it.dueTodayCount > 0
                    }?.lessonId
                    val linkedKey = courseMeta.studyingLevelKey
                    // An alphabet level is replaced by the normal level whose range covers its start
                    val linkedLevel = levels.firstOrNull { it.key == linkedKey }.let { level ->
                        when {
                            level == null -> linkedKey
                            !level.isAlphabet -> level.key
                            else -> levels.firstOrNull {
                                !it.isAlphabet && level.start <= it.start + it.lessonTotal && it.start <= level.start
                            }?.key
                        }
                    }
                    // The linked level counts only if it owns a group. A level whose lessons were
                    // all filtered out cannot be scrolled to.
                    val linkedGroupLevel = groups.firstOrNull { group ->
                        val level = group.level
                        level != null && level.key == linkedLevel
                    }?.level
                    // The current lesson's level is used only when a group has it, which excludes
                    // alphabet levels and null.
                    val currentLessonLevel = currentLessonId?.let { rowLevels[it] }
                        ?.takeIf { level -> groups.any { it.level == level } }
                    val fallbackScrollLevel = groups.firstOrNull()?.level
                    // The initial scroll target is the studied level first, then the current
                    // lesson's level, then the first group. It is null only when there are no
                    // groups.
                    CourseLayout(
                        groups = groups,
                        initialLevelKey = (linkedGroupLevel ?: currentLessonLevel ?: fallbackScrollLevel)?.key
                    )
                } else {
                    // Without course levels the single group has a null level and no initial
                    // scroll target.
                    CourseLayout(
                        groups = listOf(CourseLessonGroup(null, lessons.map { it.lessonId })),
                        initialLevelKey = null
                    )
                }
                viewModel.layout = layout
                // When a lesson to open was passed in, the level of the group holding it is
                // written back to saved state. The shown level then matches the lesson before
                // refreshUi renders it.
                val openLessonId = handle.get<String>("arg_vocab_notebook_course_open_lesson_id")
                layout.groups.firstOrNull { group ->
                    group.lessonIds.any { it == openLessonId }
                }?.level?.let { level -> handle.set("state_vocab_notebook_course_level", level.key) }
                viewModel.refreshUi()
                // isRefreshing serves as a once-only guard here, so the detail-view event fires on
                // the first successful load only.
                if (!viewModel.isRefreshing) {
                    viewModel.isRefreshing = true
                    viewModel.analytics.trackEvent(
                        "vnb_course_detail_view",
                        mapOf(
                            Pair("course_id", meta.courseId),
                            Pair("lesson_count", lessons.size)
                        )
                    )
                }
                // The lesson opens after the UI refresh, even when it belongs to no group.
                openLessonId?.let { viewModel.openLesson(it) }
            }
            1 -> {
                // The course-list branch, publishing course cards and keeping the raw course list
                // in pendingResult.
                viewModel as BelmeRiaLoaderViewModel
                val events = viewModel.eventChannel
                val uiState = viewModel.uiStateFlow
                val version = viewModel.loader.version
                // With the feature off, the pending list is cleared and the screen stays LOADING.
                // No fetch happens and the version is not checked.
                if (!viewModel.featureFlags.isEnabled()) {
                    viewModel.pendingResult = emptyList()
                    uiState.value = CoursesUiState(screen = LoadState.LOADING)
                    return
                }
                // The fetch goes through UiHelpers.z with the view model's dispatcher and yields a
                // Result that is checked below.
                val catalog = UiHelpers.z(viewModel.dispatcher) {
                    viewModel.repository.getCourseCatalog()
                }
                if (version != viewModel.loader.version) {
                    return
                }
                val isContent = uiState.value.screen == LoadState.CONTENT
                val exception = catalog.exceptionOrNull()
                if (exception != null) {
                    if (!refresh || !isContent) {
                        uiState.update { it.copy(screen = LoadState.ERROR) }
                        if (UiHelpers.n(exception)) {
                            events.trySend(EventSession("vocab_notebook_courses"))
                        }
                    }
                    return
                }
                val courseCatalog = catalog.getOrThrow()
                if (refresh && courseCatalog.isFromCache && isContent) {
                    return
                }
                // The first successful load sends the view event, before the access check, so it
                // also fires for users without access.
                if (!viewModel.hasLoaded) {
                    viewModel.hasLoaded = true
                    viewModel.analytics.trackEvent(
                        "vnb_courses_view",
                        mapOf(
                            Pair("has_access", courseCatalog.hasCourseAccess),
                            Pair("course_count", courseCatalog.courses.size)
                        )
                    )
                }
                val hasAccess = courseCatalog.hasCourseAccess
                val shouldRetryLater = courseCatalog.isFromCache
                val courses = courseCatalog.courses
                // Without access the screen stays LOADING. The access-required event is sent once
                // per view model, guarded by hasError.
                if (!hasAccess) {
                    uiState.value = CoursesUiState(screen = LoadState.LOADING)
                    if (!viewModel.hasError) {
                        viewModel.hasError = true
                        events.trySend(CourseAccessRequiredEvent)
                    }
                    return
                }
                viewModel.pendingResult = courses
                // Prefetch is launched at most once and only from a fresh catalog. A cached
                // catalog leaves the flag unset so a later fresh load can still start it. The
                // prefetch runs in viewModelScope, independent of this load.
                if (!viewModel.isRefreshing && !shouldRetryLater) {
                    viewModel.isRefreshing = true
                    viewModel.viewModelScope.launch {
                        viewModel.prefetchCourses(courseCatalog)
                    }
                }
                val screen = if (courses.isEmpty()) {
                    LoadState.EMPTY
                } else {
                    LoadState.CONTENT
                }
                // Lesson count prefers the declared lessonTotal over the size of the lesson list.
                val topics = courses.map { course ->
                    val lessonCount = course.lessonTotal ?: course.lessons.size
                    val wordTotal = course.courseWordTotal
                    val learned = course.learnedWordCount
                    // Only the tone of the computed Percent is kept. Zero learned gives ZERO. A
                    // known positive total gives FULL once learned reaches it, otherwise PART; the
                    // clamp keeps 1 of 300 (0.33% rounds to 0) at 1 and 299 of 300 (99.67 rounds
                    // to 100) at 99. A total of zero gives ZERO, and learned words with an unknown
                    // total give PART.
                    val progressTone = if (learned == 0) {
                        TopicTone.ZERO
                    } else {
                        val percent = if (wordTotal != null) {
                            if (wordTotal > 0 && learned > 0) {
                                if (learned >= wordTotal) Percent(100, TopicTone.FULL)
                                else Percent(
                                    Math.round(learned * 100f / wordTotal).coerceIn(1, 99),
                                    TopicTone.PART
                                )
                            } else {
                                Percent(0, TopicTone.ZERO)
                            }
                        } else if (learned > 0) {
                            // Words are learned but the total is unknown
                            null
                        } else {
                            Percent(0, TopicTone.ZERO)
                        }
                        percent?.tone ?: TopicTone.PART
                    }
                    val completed = progressTone == TopicTone.FULL
                    // ZERO shows no stats line, PART shows learned-versus-total progress, and FULL
                    // shows a fixed resource text.
                    val stats: LocalizedText? = when (progressTone) {
                        TopicTone.ZERO -> null
                        TopicTone.PART -> BelmeRiaStyles.learnedProgressText(learned, wordTotal)
                        TopicTone.FULL -> ResourceText(2131954912)
                    }
                    // A finished course shows a fixed text. An unknown word total shows a
                    // lesson-count plural, and otherwise a lesson-count plural embeds a word-count
                    // plural.
                    val count: LocalizedText = when {
                        completed -> ResourceText(2131954905)
                        wordTotal == null -> PluralText(
                            2131820589,
                            lessonCount,
                            listOf(RawText(lessonCount.toString()))
                        )
                        else -> PluralText(
                            2131820612,
                            lessonCount,
                            listOf(
                                RawText(lessonCount.toString()),
                                PluralText(
                                    2131820613,
                                    wordTotal,
                                    listOf(RawText(wordTotal.toString()))
                                )
                            )
                        )
                    }
                    // The icon falls back to the cover image. Finished courses are dimmed, and
                    // only ZERO tone gets the first badge attribute.
                    Topic2Ui(
                        topicId = course.courseId,
                        title = course.name,
                        iconUrl = course.iconUrl ?: course.coverUrl,
                        accentColor = course.color,
                        stats = stats,
                        tone = progressTone,
                        count = count,
                        completed = completed,
                        badge = if (progressTone == TopicTone.ZERO) {
                            2130969142
                        } else {
                            2130968767
                        },
                        dimmed = completed
                    )
                }
                // The cache flag goes in as the third state field, so the screen can show that
                // data came from cache.
                uiState.value = CoursesUiState(screen, topics, shouldRetryLater)
            }
            2 -> {
                // The JLPT-level branch, built the same way as the course list but with no access
                // gate or prefetch.
                viewModel as BelmeRiaJlptViewModel
                val version = viewModel.loader.version
                val catalog = UiHelpers.z(viewModel.dispatcher) {
                    viewModel.repository.getJlptCatalog()
                }
                if (version != viewModel.loader.version) {
                    return
                }
                val stateFlow = viewModel.stateFlow
                val isContent = stateFlow.value.screen == LoadState.CONTENT
                val exception = catalog.exceptionOrNull()
                if (exception != null) {
                    if (!refresh || !isContent) {
                        stateFlow.update { it.copy(screen = LoadState.ERROR) }
                        if (UiHelpers.n(exception)) {
                            viewModel.events.trySend(EventSession("vocab_notebook_jlpt"))
                        }
                    }
                    return
                }
                val jlptCatalog = catalog.getOrThrow()
                // A cached catalog on a refresh over content is ignored, keeping the visible
                // levels.
                if (refresh && jlptCatalog.isFromCache && isContent) {
                    return
                }
                val levels = jlptCatalog.levels
                val shouldRetryLater = jlptCatalog.isFromCache
                val screen = if (levels.isEmpty()) {
                    LoadState.EMPTY
                } else {
                    LoadState.CONTENT
                }
                // Each level gets a title formatted with its key, a count text, a progress
                // fraction, a learned-of-total text and a flag set when nothing is learned.
                stateFlow.value = JlptListUiState(
                    screen = screen,
                    levels = levels.map { item ->
                        val total = item.total
                        val learned = item.learned
                        JlptLevelUi(
                            item.level,
                            ResourceText(2131955059, listOf(item.level.key)),
                            when {
                                // A level counts as finished if flagged completed or if learned
                                // reaches a positive total. Finished levels show only the
                                // unit-count plural, and others add a nested word-total plural.
                                item.isCompleted || total > 0 && learned >= total -> {
                                    val ts =
                                        listOf(Integer.valueOf(item.unitCount))
                                    PluralText(
                                        2131820588,
                                        item.unitCount,
                                        ts
                                    )
                                }
                                else -> {
                                    val ts = listOf(
                                        Integer.valueOf(item.unitCount),
                                        PluralText(
                                            2131820613,
                                            total,
                                            listOf(total)
                                        )
                                    )
                                    PluralText(
                                        2131820612,
                                        item.unitCount,
                                        ts
                                    )
                                }
                            },
                            if (total <= 0) 0f
                            else (learned.toFloat() / total.toFloat()).coerceIn(
                                0f,
                                1f
                            ),
                            ResourceText(
                                2131955017,
                                listOf(RawText(learned.toString()), RawText(total.toString()))
                            ),
                            learned <= 0
                        )
                    },
                    hasError = shouldRetryLater
                )
                // The view event fires once, after the first state write, and reports whether that
                // state came from cache.
                if (!viewModel.isLoaded) {
                    viewModel.isLoaded = true
                    viewModel.analytics.trackEvent(
                        "vnb_jlpt_view",
                        mapOf(
                            Pair("level_count", levels.size),
                            Pair("from_cache", shouldRetryLater)
                        )
                    )
                }
            }
            3 -> {
                // The practice-source branch. It has no cache-skip step, so every successful fetch
                // is published, even on refresh.
                viewModel as BelmeRiaPracticeViewModel
                val loaderVersion = viewModel.loader.version
                val result = UiHelpers.z(viewModel.scope) {
                    viewModel.repository.getPracticeSources()
                }
                if (loaderVersion != viewModel.loader.version) {
                    return
                }
                val uiState = viewModel.uiState
                val wasLoaded = uiState.value.screen == LoadState.CONTENT
                val exception = result.exceptionOrNull()
                if (exception != null) {
                    if (!refresh || !wasLoaded) {
                        uiState.update { it.copy(screen = LoadState.ERROR) }
                        if (UiHelpers.n(exception)) {
                            viewModel.events.trySend(EventSession("vocab_notebook_practice_source"))
                        }
                    }
                    return
                }
                val practice = result.getOrThrow()
                // The full practice result is stored on the view model before the selection is
                // resolved against it.
                viewModel.notebookPractice = practice
                // The current UI selection wins. Otherwise the stored preference key is parsed,
                // and it may be null.
                val selected = uiState.value.selected
                    ?: VocabLevelFinder.fromKey(viewModel.preferences.read("vocab_notebook_practice_selected") as String?)
                // A selection is kept only if its option exists with a positive count. Otherwise
                // initialMode is tried under the same test, then the first option with items. With
                // stored selection count 0, no initialMode and options [A:0, B:3], B is chosen;
                // with no usable option, null is published.
                var resolved = selected?.takeIf { practice.findOption(it)?.count?.let { count -> count > 0 } == true }
                if (resolved == null) {
                    val initialMode = viewModel.initialMode
                    resolved = initialMode?.takeIf {
                        practice.findOption(it)?.count?.let { count -> count > 0 } == true
                    } ?: practice.options.firstOrNull {
                        it.count > 0
                    }?.sourceType
                }
                viewModel.publishContent(practice, resolved)
                // isPendingReload works here as the once-only guard for the view event.
                if (!viewModel.isPendingReload) {
                    viewModel.isPendingReload = true
                    viewModel.analytics.trackEvent("vnb_practice_source_view", emptyMap())
                }
            }
            4 -> {
                // The topic-list branch. It reads the catalog as a property inside UiHelpers.z
                // rather than calling a fetch method.
                viewModel as TopicListViewModel
                val start = viewModel.loader.version
                val catalog = UiHelpers.z(viewModel.scope) {
                    viewModel.repository.topicCatalog
                }
                if (start != viewModel.loader.version) {
                    return
                }
                val uiStateFlow = viewModel.uiStateFlow
                val oldScreen = uiStateFlow.value.screen
                // Despite its name, the flag only records that content is already on screen. It
                // drives the same refresh rules as the other branches.
                val showSkeleton = oldScreen == LoadState.CONTENT
                val exception = catalog.exceptionOrNull()
                if (exception != null) {
                    if (!refresh || !showSkeleton) {
                        uiStateFlow.update {
                            it.copy(screen = LoadState.ERROR)
                        }
                        if (UiHelpers.n(exception)) {
                            viewModel.events.trySend(EventSession("vocab_notebook_topics"))
                        }
                    }
                    return
                }
                val topicCatalog = catalog.getOrThrow()
                // This is the negation of the other branches' early return: the update is skipped
                // only for a cached catalog on a refresh over content.
                if (!refresh || !topicCatalog.isFromCache || !showSkeleton) {
                    viewModel.selectedTopic = topicCatalog
                    val topics = topicCatalog.topics
                    val shouldRetryLater = topicCatalog.isFromCache
                    val screen = if (topics.isEmpty()) {
                        LoadState.EMPTY
                    } else {
                        LoadState.CONTENT
                    }
                    // The stats text is built from the topic's own progress value and tone rather
                    // than from a percentage computed here.
                    val cardModels = topics.map { topic ->
                        val progress = topic.progress()
                        val learned = topic.learned
                        val total = topic.total
                        Topic2Ui(
                            topicId = topic.topicId,
                            title = topic.name,
                            iconUrl = topic.iconUrl,
                            accentColor = topic.color,
                            stats = ResourceText(
                                2131955154,
                                listOf(
                                    Integer.valueOf(progress.value)
                                )
                            ),
                            tone = progress.tone,
                            count = if (total <= 0 || learned < total) {
                                val ts = listOf(
                                    Integer.valueOf(learned),
                                    Integer.valueOf(total),
                                    Integer.valueOf(topic.unitCount)
                                )
                                PluralText(
                                    2131820615,
                                    topic.unitCount,
                                    ts
                                )
                            } else {
                                val ts = listOf(
                                    Integer.valueOf(learned),
                                    Integer.valueOf(total)
                                )
                                ResourceText(
                                    2131955344,
                                    ts
                                )
                            },
                            completed = total > 0 && learned >= total,
                            badge = when (progress.tone) {
                                TopicTone.ZERO -> 2130968767
                                TopicTone.PART -> 2130970952
                                TopicTone.FULL -> 2130969142
                            },
                            dimmed = false
                        )
                    }
                    uiStateFlow.value = TopicListUiState(screen, cardModels, shouldRetryLater)
                    // isRefreshing guards the topic view event so it fires once, after the first
                    // published state.
                    if (!viewModel.isRefreshing) {
                        viewModel.isRefreshing = true
                        viewModel.analytics.trackEvent(
                            "vnb_topics_view",
                            mapOf(
                                Pair("topic_count", topics.size),
                                Pair("from_cache", shouldRetryLater)
                            )
                        )
                    }
                }
            }
            else -> {
                // The units branch, the default for any index other than 0..4. It uses the
                // separate unitLoader version rather than loader.
                viewModel as BelmeRiaUnitsViewModel
                val unitLoader = viewModel.unitLoader
                val version = unitLoader.version
                // As in the course-detail branch, the catalog failure is captured as a Result.
                // Progress is then loaded with skipProgressOnError.
                val (result, unitProgress) = coroutineScope {
                    val unitResult = runCatching { viewModel.repository.getUnitCatalog() }
                    val progress = viewModel.loadProgress(skipProgressOnError = true)
                    unitResult to progress
                }
                if (version != unitLoader.version) {
                    return
                }
                val settings = viewModel.settings
                val sourceType = viewModel.sourceType
                val uiStateFlow = viewModel.uiStateFlow
                val isContent = uiStateFlow.value.screen == LoadState.CONTENT
                val exception = result.exceptionOrNull()
                if (exception != null) {
                    if (!refresh || !isContent) {
                        uiStateFlow.update { it.copy(screen = LoadState.ERROR) }
                        if (UiHelpers.n(exception)) {
                            viewModel.sendEvent(EventSession("vocab_notebook_units"))
                        }
                    }
                    return
                }
                val unitCatalog = result.getOrThrow()
                if (refresh && unitCatalog.isFromCache && isContent) {
                    return
                }
                // The fresh catalog is stored before mapping so later actions on the view model
                // see the units now shown.
                viewModel.unitCatalog = unitCatalog
                val units = unitCatalog.units
                val shouldRetryLater = unitCatalog.isFromCache
                val mapped = units.map {
                    // Access is resolved per unit from settings and the loaded progress. The
                    // result supplies both the tile state and the action.
                    val unitState = settings.resolveAccess(it, unitProgress)
                    NotebookUnitUi(
                        unitId = it.unitId,
                        sectionNumber = it.order,
                        title = it.name,
                        wordTotal = it.wordCount,
                        wordLearned = it.learnedCount,
                        tileState = unitState.tileState,
                        action = unitState.action,
                        interactionEnabled = !shouldRetryLater || unitState.action == UnitAction.UNLOCK
                    )
                }
                val source = unitCatalog.source
                val title = source.title
                val screen = if (mapped.isEmpty()) {
                    LoadState.EMPTY
                } else {
                    LoadState.CONTENT
                }
                // JLPT sources wrap the title in a formatted resource. Other sources show the
                // catalog title, or the view model's sourceTitle when the catalog title is blank.
                val eyebrow = when (sourceType) {
                    SourceType.JLPT -> ResourceText(2131955057, listOf(title))
                    else -> {
                        val textValue = if (title.isBlank()) {
                            viewModel.sourceTitle ?: ""
                        } else {
                            title
                        }
                        RawText(textValue)
                    }
                }
                // JLPT heroes use the raw title, a word-and-unit plural, a done-of-total text and
                // the LEVEL variant. Other sources use a styled title, a fixed stats text, a
                // completed-units plural and the DEFAULT variant.
                val hero = NotebookHeroUi(
                    title = if (sourceType == SourceType.JLPT) {
                        RawText(title)
                    } else {
                        BelmeRiaStyles.sourceTitleText(sourceType, title)
                    },
                    stats = if (sourceType == SourceType.JLPT) {
                        PluralText(
                            2131820611,
                            source.total,
                            listOf(RawText(source.total.toString()), PluralText(2131820589, source.unitCount, listOf(RawText(source.unitCount.toString()))))
                        )
                    } else {
                        ResourceText(2131955343)
                    },
                    progress = when (sourceType) {
                        SourceType.JLPT -> {
                            val ts = listOf(
                                RawText(viewModel.countCompletedUnits(units).toString()),
                                RawText(units.size.toString())
                            )
                            ResourceText(
                                2131955017,
                                ts
                            )
                        }
                        else -> {
                            val ts = listOf(
                                RawText(Integer.valueOf(viewModel.countCompletedUnits(units)).toString()),
                                RawText(Integer.valueOf(units.size).toString())
                            )
                            PluralText(
                                2131820610,
                                units.size,
                                ts
                            )
                        }
                    },
                    completion = if (units.isEmpty()) {
                        // The empty case returns 0 instead of 0f/0, which would be NaN. Otherwise,
                        // for example, 3 of 12 units completed gives 0.25.
                        0f
                    } else {
                        viewModel.countCompletedUnits(units).toFloat() / units.size
                    },
                    accentColor = source.lineText,
                    variant = if (sourceType == SourceType.JLPT) {
                        HeroVariant.LEVEL
                    } else {
                        HeroVariant.DEFAULT
                    }
                )
                val isFromCache = unitCatalog.isFromCache
                val layoutMode = viewModel.layoutMode
                // The cache flag and the view model's layout mode are carried into the published
                // state.
                uiStateFlow.value = UnitListUiState(screen, eyebrow, hero, mapped, isFromCache, layoutMode)
                // The units view event fires once and counts the mapped tiles whose state is
                // locked.
                if (!viewModel.hasLoadedUnits) {
                    viewModel.hasLoadedUnits = true
                    viewModel.analytics.trackEvent(
                        "vnb_units_view",
                        mapOf(
                            Pair("source_type", sourceType.key),
                            Pair("source_id", viewModel.sourceId),
                            Pair(
                                "locked_count",
                                mapped.count { it.tileState.locked })
                        )
                    )
                }
                // Prefetch runs only for a fresh catalog. It takes units that have words but are
                // not ready, sorted by order.
                if (!shouldRetryLater) {
                    // Prefetch the next unfinished units that are not ready yet
                    val candidates = units.filter {
                        it.wordCount > 0 && !settings.resolveAccess(it, unitProgress).isReady
                    }.sortedWith(compareBy { it.order })
                    // Finds the first candidate with words left to learn, and -1 means nothing is
                    // prefetched.
                    val nextMiddleIndex = candidates.indexOfFirst {
                        it.learnedCount < it.wordCount
                    }
                    val unitIds = if (nextMiddleIndex < 0) {
                        emptyList()
                    } else {
                        (if (nextMiddleIndex < 2) candidates.take(2) else listOf(candidates[nextMiddleIndex])).map { selected ->
                            selected.unitId
                        }
                    }
                    if (unitIds.isNotEmpty()) {
                        // Prefetch runs in viewModelScope, so this load does not wait for it.
                        viewModel.viewModelScope.launch {
                            viewModel.prefetchUnits(unitIds)
                        }
                    }
                }
                // A unit id passed in saved state is opened after the list is published, whether
                // or not the catalog came from cache.
                viewModel.savedState.get<String>("arg_vocab_notebook_units_open_unit_id")
                    ?.let { viewModel.openUnit(it) }
            }
        }
    }
}
