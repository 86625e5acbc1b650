/*
 * Holds the learning home's state in LiveData: the course list, the selected course, its fetched
 * detail and the rows built from it, plus filter and achievement state. On creation loadCourses
 * sets the stored courses and then the server's list. A selection then goes into lessonDetail,
 * either through selectStoredCourse or through selectCourse. loadCourseDetail turns that selection
 * into currentCourse, and refreshUnits builds the rows from it using kanaType, selectedIndex and
 * filterKey. syncProgress matches a progress map against the locally stored lesson lists, counts
 * passed lessons, runs the achievement check and posts an Event for each newly earned id.
 * needsUnitSync decides from stored keys, files, versions and connectivity whether a lesson's
 * local units can be used.
 */
package app.course.selection


import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.course.model.AchievementChecker
import app.course.model.Course
import app.course.model.CourseDetail
import app.course.model.SubLevelType as CourseOption
import app.course.model.CourseProgressState
import app.course.model.CourseSelected
import app.course.model.LabelProvider
import app.course.model.Lesson
import app.course.model.LessonAchievementProgress
import app.course.model.LessonHeader
import app.course.model.LessonProgressCounts
import app.course.model.Progress
import app.course.model.ScriptMode
import app.course.model.LanmelixLesson
import app.course.model.TestInfo
import app.course.model.UnitInfo
import app.lesson.sync.LessonRepositoryImpl
import app.lesson6.CourseDataRepository
import app.alphabet.AlphabetBralaLio
import app.alphabet.AlphabetRepositoryHolderB
import app.alphabet.AlphabetRepositoryHolderC
import app.alphabet.AlphabetRepositoryHolderE
import app.alphabet.AlphabetScriptModeStore
import app.alphabet.RepositoryHolder
import app.alphabet.ThrottledSyncRunner
import app.support6.AppHelper
import app.animation3.LottieResponseHandler
import app.adapter3.CallbackAdapter
import app.speech.SharedWrapper
import app.chat.data.DelegatingHolder
import app.coroutines5.AppConfigReader
import app.usecase.ClearLocalDataUseCase
import app.usecase.GetAlphabetScriptMode
import app.holder3.TaggedHolder
import app.media.MediaCodecHelper
import app.ads6.OfferPriceParser
import app.support3.AppHelpers
import app.account2.DataSourceHolder
import app.config.ConfigType
import languages.LanguageEntry
import keys.LessonKeys
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.gson.Gson
import app.coroutine.state.Success
import app.coroutine.state.IdleState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

/**
 * Several methods cast an injected repository to LessonRepositoryImpl and its localStore to
 * CourseDataRepository. If either object is of another type, the cast throws. mediaCodecHelper and
 * offerPriceParser are constructor parameters only, not properties.
 */
@HiltViewModel
class LessonHomeViewModel @Inject constructor(
    val homeDataSource: AlphabetRepositoryHolderE,
    val downloadSource: AlphabetScriptModeStore,
    val progressSource: AlphabetBralaLio,
    val belmeRiaSource: TaggedDelegate,
    val wordFilter: AppHelper,
    val lessonSource: RepositoryHolder,
    val courseSource: AlphabetRepositoryHolderE,
    val prefsStore: LottieResponseHandler,
    @Named("session") val authStore: CallbackAdapter,
    val networkRepo: SharedWrapper,
    val learningRepo: AlphabetRepositoryHolderC,
    mediaCodecHelper: MediaCodecHelper,
    offerPriceParser: OfferPriceParser,
    val practiceRepo: DelegatingHolder,
    val analytics: AppConfigReader,
    val trophyStore: GetAlphabetScriptMode,
    val levelStore: ClearLocalDataUseCase,
    val achievementStore: GetAlphabetScriptMode,
    val bannerRepo: AlphabetRepositoryHolderB,
    val findLesson: AlphabetBralaLio,
    val bannerSource: DataSourceHolder,
    val courseUnitSource: RepositoryHolder,
    val loadBanners: ThrottledSyncRunner,
    val sessionStore: TaggedHolder,
    val reset: ConfigType
) : ViewModel() {
    /**
     * Starts as HIRAGANA; refreshUnits passes isKatakana as true only when this is KATAKANA.
     */
    val kanaType = MutableLiveData(ScriptMode.HIRAGANA)
    val loading = MutableLiveData<Boolean>()
    val dialogVisible = MutableLiveData<Boolean>()
    /**
     * Cleared by setDialogVisibility whenever the dialog is shown.
     */
    val selectedUnit = MutableLiveData<Any?>()
    val searchOpen = MutableLiveData<Boolean>()
    val lessonCache = mutableMapOf<String, Any?>()
    /**
     * The selected course key and sub-level. It is null until selectStoredCourse or selectCourse
     * sets it, and clearState nulls it again. loadCourseDetail compares against it to drop results
     * for an older selection.
     */
    val lessonDetail = MutableLiveData<CourseSelected?>()
    val courseInfo = MutableLiveData<Any?>()
    /**
     * The full detail of the selected course, the only source for refreshUnits and findLessonById.
     */
    var currentCourse: CourseDetail? = null
    /**
     * Passed with selectedIndex to buildCourseItems when rows are rebuilt.
     */
    var filterKey = ""
    var unitIndex = 0
    /**
     * The rows built by refreshUnits; null when there is no currentCourse or after clearState.
     */
    val units = MutableLiveData<List<LabelProvider>?>()
    // The home list's first visible row, as the list's scroll listener last saw it (-1 before any
    // scroll), so its unit lookups run only when that row changes.
    var firstVisiblePosition = -1
    
    var lessonCount = 0
    /**
     * False until syncProgress first runs. Events posted by that first call carry false, and those
     * from every later call carry true.
     */
    var firstLoad = false
    val lessonMap = MutableLiveData<Map<String, Progress>?>()
    /**
     * One Event per achievement id newly earned in a syncProgress call.
     */
    val events = MutableLiveData<Event<AbstractChatState>>()
    /**
     * Starts at 0; clearState sets it to -1 instead.
     */
    val score = MutableLiveData(0)
    /**
     * Replaced with a fresh CourseProgressState by selectCourse and changed only by
     * updateFilterState.
     */
    var filterState = CourseProgressState()
    var selectedIndex = 0
    /**
     * Set to true by updateFilterState once both done and openLesson hold. selectCourse resets it
     * to false.
     */
    val autoPlay = MutableLiveData(false)
    val banners = MutableLiveData<List<BannerAndroid>>()
    var loadJob: Job? = null
    var sortMode = 0
    // The course list (each course with its sub-levels): the onboarding course picker reads it as
    // listItems, the home screen's observers as courses.
    val courses = MutableLiveData<List<Course>?>()
    val listItems: LiveData<List<Course>?> get() = courses
    // The language code picked for the app during onboarding; OnboardingActivity hands each new
    // value on to OnboardingViewModel.setLanguage.
    val selectedLanguage = MutableLiveData<String>()

    /**
     * Running loadCourses here gives courses its stored value before any observer attaches.
     */
    init {
        loadCourses()
    }

    // The courses stored on the device are set at once, so a screen reading the list right after
    // this view model is created has them; the server's list then replaces them. fetchCourseList
    // itself falls back to the stored list when the request fails, so a failure with nothing
    // stored leaves the value as it is.
    fun loadCourses() {
        courses.value = courseSource.repository.getLocalCourses()
        viewModelScope.launch {
            val result = courseSource.repository.fetchCourseList()
            if (result is Success<*>) {
                // filterIsInstance keeps only Course elements, so any element of another type is
                // dropped.
                courses.value = (result.data as List<*>).filterIsInstance<Course>()
            }
        }
    }

    // The learning home's course until one is selected: the stored selection over the course list
    // (CourseDataRepository.loadSelectedCourse: the saved one, else the deep-link topic, the road-map level or the first course).
    fun selectStoredCourse() {
        val list = courses.value
        // Returns early when a selection already exists, so a picker's choice is never
        // overwritten, or when there is no course list yet.
        if (lessonDetail.value != null || list.isNullOrEmpty()) return
        val localStore = (courseSource.repository as LessonRepositoryImpl).localStore as CourseDataRepository
        lessonDetail.value = localStore.loadSelectedCourse(list)
    }
    
    // Bit 1 set: leave openLesson unchanged; bit 2 set: leave done unchanged.
    fun updateFilterState(filterMask: Int) {
        var openLesson: Boolean? = null
        if ((filterMask and 1) == 0) {
            openLesson = true
        }
        var done: Boolean? = null
        if ((filterMask and 2) == 0) {
            done = true
        }
        if (!filterState.done) {
            // A null openLesson means only done is being offered, so the update goes ahead without
            // comparing openLesson.
            if (openLesson == null || openLesson != filterState.openLesson) {
                if (openLesson != null) {
                    filterState.openLesson = openLesson
                }
                if (done != null) {
                    filterState.done = done
                }
                if (filterState.done && filterState.openLesson) {
                    autoPlay.value = true
                }
            }
        }
    }
    
    fun setDialogVisibility(visible: Boolean) {
        // Showing the dialog clears any selected unit first; hiding it leaves the selection as it
        // is.
        if (visible && selectedUnit.value != null) {
            selectedUnit.value = null
        }
        dialogVisible.value = visible
    }
    
    fun refreshUnits() {
        val currentCourse = currentCourse
        val unitList = if (currentCourse != null) {
            val isKatakana = kanaType.value == ScriptMode.KATAKANA
            wordFilter.buildCourseItems(currentCourse, selectedIndex, filterKey, isKatakana)
        } else {
            null
        }
        // With no currentCourse this posts null, which empties the list.
        units.value = unitList
    }

    // The home list's course: the selection (lessonDetail: the stored one once the course list is in, or the picker's)
    // is fetched in full, as the course picker fetches it (createBralaLio), and becomes currentCourse, whose rows
    // refreshUnits sets. A result that comes after another selection is dropped.
    fun loadCourseDetail(selected: CourseSelected) {
        // Returns without fetching when the course list is null or lacks the selected key.
        val course = courses.value?.find { it.courseKeyId == selected.courseKeyId } ?: return
        viewModelScope.launch {
            // Waits for the first emission that is not IdleState. A result that is not a Success
            // leaves currentCourse and the rows unchanged.
            val result = belmeRiaSource.createBralaLio(course, selected).first { it !is IdleState }
            if (result is Success<*> && lessonDetail.value == selected) {
                currentCourse = result.data as CourseDetail
                refreshUnits()
            }
        }
    }
    
    fun findLessonById(lessonId: String): Lesson? {
        // The id is normalized before comparing it with each lesson's keyId. The result is null
        // when there is no current course or no lesson matches.
        val normalizedId = LessonKeys.normalizeId(lessonId)
        return currentCourse?.lessons?.firstOrNull { it.keyId == normalizedId }
    }
    
    // applyCurrentFilter() moved to app/course/selection/LessonHomeUnitBannerLoaders.kt (nothing calls it).
    
    // loadTopBanners() moved to app/course/selection/LessonHomeUnitBannerLoaders.kt (nothing calls it).
    
    // refreshBanners() moved to app/course/selection/LessonHomeUnitBannerLoaders.kt (nothing calls it).
    
    fun clearState() {
        lessonDetail.value = null
        currentCourse = null
        units.value = null
        score.value = -1
    }
    
    /**
     * Returns null for a position outside the rows or when there are no rows. UnitInfo rows give
     * lessonRowIndex rather than rowIndex.
     */
    fun getUnitIdAt(position: Int): Int? {
        val unit = units.value?.getOrNull(position) ?: return null
        return when (unit) {
            is TestInfo -> unit.rowIndex
            is LanmelixLesson -> unit.rowIndex
            is UnitInfo -> unit.lessonRowIndex
            is LessonHeader -> unit.rowIndex
            // LabelProvider is a Java interface here, not sealed, so the four types above are not
            // known to be all of them; any other row has no unit id.
            else -> null
        }
    }
    
    suspend fun syncProgress(lessons: Map<String, Progress>) {
        // The previous value is captured before the flag is set, so only the very first call sees
        // false.
        val firstLoad = firstLoad
        this.firstLoad = true
        val localStore = (findLesson.repository as LessonRepositoryImpl).localStore as CourseDataRepository
        
        // An empty progress map skips the lesson lookup and the achievement check entirely, so no
        // events are posted.
        val progressList = if (lessons.isEmpty()) emptyList() else {
            val lists = mutableListOf<String>()
            // The lesson lists read are keyed by every LanguageEntry code, then "vn", then each
            // stored course key, then the selected lesson's topic id. Each key is added once, in
            // that order.
            val iterator = LanguageEntry.entries.iterator()
            while (iterator.hasNext()) lists += iterator.next().code
            if (!lists.contains("vn")) lists += "vn"
            
            val courseList = localStore.loadCourseList()
            if (courseList != null) {
                for (item in courseList) {
                    val courseKeyId = item.courseKeyId
                    if (courseKeyId != null && courseKeyId.isNotEmpty() && !lists.contains(courseKeyId)) {
                        lists += courseKeyId
                    }
                }
            }
            
            val topicId = AppPreferences.getInstance().selectedLesson?.topicId
            if (topicId != null && topicId.isNotEmpty() && !lists.contains(topicId)) lists += topicId
            
            val progressByKey = mutableMapOf<String, LessonAchievementProgress>()
            val listIterator = lists.iterator()
            while (listIterator.hasNext()) {
                // A key with no stored lesson list, or a list without lessons, is skipped.
                val lessonList = CourseDataRepository.loadLessonList(listIterator.next())
                if (lessonList != null) {
                    val lessonIterator = lessonList.lessons?.iterator() ?: continue
                    while (lessonIterator.hasNext()) {
                        val lesson = lessonIterator.next()
                        val keyId = lesson.keyId ?: continue
                        val progress = lessons[keyId] ?: continue
                        // When several lists contain the same lesson key, the first list in key
                        // order supplies its data.
                        if (progressByKey.containsKey(keyId)) continue
                        // progress.unitTotal is read only when the lesson's own unitsCount is not
                        // positive. Both it and unitCompleted are asserted non-null, so a null
                        // value throws here.
                        progressByKey[keyId] = LessonAchievementProgress(
                            keyId, lesson.type, lesson.idCountLesson.toInt(),
                            if (lesson.unitsCount.toInt() > 0) lesson.unitsCount.toInt() else progress.unitTotal!!.toInt(),
                            lesson.tagFree.toInt(), progress.unitCompleted!!
                        )
                    }
                }
            }
            progressByKey.values.toList()
        }
        
        var ids: List<Number> = emptyList()
        if (progressList.isNotEmpty()) {
            val excludedKeys = setOf("0edeebc98104e389640b6ecba87204b1", "0edeebc98104e389640b6ecba87204b1_katakana")
            var passedCount = 0
            var passedBeyondFreeCount = 0
            var fullyCompletedCount = 0
            var maxLessonIndex = 0
            // Only items whose type is in AchievementChecker.lessonTypes, that have at least one
            // unit completed and are not one of the two excluded keys are counted.
            for (item in progressList) {
                val type = item.type
                val tagFree = item.tagFree
                val unitsCount = item.unitsCount
                val unitCompleted = item.unitCompleted
                if (AchievementChecker.lessonTypes.contains(type) && unitCompleted > 0) {
                    // Units that must be completed beyond the free ones
                    val requiredUnits = unitsCount - tagFree
                    if (!excludedKeys.contains(item.keyId)) {
                        if (unitCompleted >= requiredUnits) {
                            passedCount++
                            if (type == "lesson" && item.idCountLesson > maxLessonIndex) {
                                // maxLessonIndex ends as the highest idCountLesson among passed
                                // items of type "lesson", or 0 if there are none.
                                maxLessonIndex = item.idCountLesson
                            }
                        }
                        if (tagFree > 0) {
                            if (unitCompleted >= requiredUnits + 1) {
                                passedBeyondFreeCount++
                            }
                            if (unitCompleted >= unitsCount) {
                                fullyCompletedCount++
                            }
                        }
                    }
                }
            }
            
            val counts = LessonProgressCounts(passedCount, passedBeyondFreeCount, fullyCompletedCount, maxLessonIndex)
            val achievementObject = AppPreferences.getInstance().achievementObject
            // Only result.changed and result.earnedIds are used; nothing below runs when nothing
            // changed.
            val result = AchievementChecker.collectAchievements(achievementObject, counts)
            
            if (result.changed) {
                // The device's achievement object is saved as JSON. That same JSON is what gets
                // parsed below, unless the account branch replaces it.
                AppPreferences.getInstance().setAchievement(Gson().toJson(achievementObject))
                var json = Gson().toJson(achievementObject)
                // The account branch runs only when the user flag is set, a level JSON is stored
                // and the account achievement also changed. The first level entry titled
                // "achievement" that has content then takes its content from the account
                // achievement. The level object is saved, and the JSON switches to the account
                // achievement.
                if (AppHelpers.isUserFlagSet()) {
                    val userLevelJson = AppPreferences.getInstance().userLevelJson
                    if (userLevelJson != null && userLevelJson.length != 0) {
                        val accountAchievement = AppPreferences.getInstance().achievement
                        val accountResult = AchievementChecker.collectAchievements(accountAchievement, counts)
                        if (accountResult.changed) {
                            val levelObject = AppPreferences.getInstance().userLevel
                            if (levelObject?.user != null) {
                                val levelUsers = levelObject.user
                                if (levelUsers.isNotEmpty()) {
                                    val userIterator = levelObject.user.iterator()
                                    while (userIterator.hasNext()) {
                                        val user = userIterator.next()
                                        if (user.title != null && user.content != null && user.title == "achievement") {
                                            AppHelpers.setContentFromAchievement(accountAchievement, user).setJsonLevelUserSyncAccFree(Gson().toJson(levelObject))
                                            json = Gson().toJson(accountAchievement)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The earned ids are taken only on this changed path, so an unchanged check posts
                // no events.
                UserRepository().parseAchievement(json, null)
                ids = result.earnedIds
            }
        }
        for (item in ids) {
            // Setting LiveData.value requires the main thread, so this suspend function must be
            // called from it.
            events.value = Event(AbstractChatState(item.toInt(), firstLoad))
        }
    }
    
    fun selectCourse(courseKey: String, courseOption: CourseOption?) {
        // The filter and autoPlay are reset before the new selection is stored and posted.
        // Observers reacting to lessonDetail therefore see the fresh state.
        filterState = CourseProgressState()
        autoPlay.value = false
        val localStore =
            (courseSource.repository as LessonRepositoryImpl).localStore as CourseDataRepository
        // The selection is persisted, so selectStoredCourse can find it again later.
        localStore.saveSelectedCourse(courseKey, courseOption)
        lessonDetail.value = CourseSelected(courseKey, courseOption)
    }
    
    // Onboarding's "continue" on the alphabet page: the alphabet course, with the sub-level it was
    // picked for, becomes the selected course (stored, and posted for the home screen to load).
    fun FillLessonLocalIfNeed(courseKey: String, courseOption: CourseOption?) = selectCourse(courseKey, courseOption)

    // True when the lesson's units are stored locally and are current, or are outdated but the device is offline.
    fun needsUnitSync(version: Int, lessonId: String): Boolean {
        val localStore =
            (learningRepo.repository as LessonRepositoryImpl).localStore as CourseDataRepository
        val local = localStore.localStore
        val prefs = localStore.settings
        val syncUnitsKey = prefs.getValue("sync_units_v6") as? String ?: ""
        // The lesson counts as synced only if "(id)" appears in the stored sync_units_v6 value. A
        // missing value is read as empty, which gives false.
        if (!syncUnitsKey.contains("($lessonId)")) {
            return false
        } else if (!local.getLessonDir(lessonId).exists() || !local.getLessonJsonFile(lessonId).exists()) {
            return false
        }
        // A missing stored version reads as -1, so it never matches a non-negative version.
        val maxVersion = prefs.getValue("version_unit_2024_v2_$lessonId") as? Int ?: -1
        if (maxVersion != version) {
            // The device counts as online only when there is an active network with the INTERNET
            // capability. Having no network or no capabilities counts as offline. Example: a
            // stored version of 3 with a requested version of 4 returns true offline and false
            // online.
            val connectivityManager = localStore.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val isOnline = if (activeNetwork != null) {
                connectivityManager.getNetworkCapabilities(
                    activeNetwork
                )?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else false
            if (isOnline) {
                return false
            }
        }
        return true
    }
}
