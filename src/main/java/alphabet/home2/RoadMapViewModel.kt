/*
 * Builds and holds the road map of one alphabet script for the home screen's script pages.
 * loadRoadMap first shows the summary stored on the device, then the result of
 * paywallUseCase.saveUnlockBaseline. Each of these goes through buildRoadMap, which folds the
 * lesson nodes into five- or six-lesson group models and ends the list with one award model. When
 * its autoUnlock flag is set, buildRoadMap may also post one-time popup events. Callers set
 * currentScript before loading, because results for any other script are dropped. getUnlockState
 * is separate: it decides how a tapped lesson, review or award target is gated, reading login
 * state and preferences through the unlock use case's repository.
 */
package alphabet.home2

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.alphabet3.Accessible
import app.alphabet3.AlphabetHomeContent
import app.alphabet3.AlphabetScript
import app.alphabet3.AlphabetUnlockRequest
import app.alphabet3.AlphabetUnlockState
import app.alphabet3.Award
import app.alphabet3.AwardLocked
import app.alphabet3.AwardUnlocked
import app.alphabet3.LessonType
import app.alphabet3.Lesson
import app.alphabet3.LockedByLevel
import app.alphabet3.PaywallLocked
import app.alphabet3.PaywallRequired
import app.alphabet3.PaywallUnlocked
import app.alphabet3.Review
import app.alphabet3.RewardedUnlockEvent
import app.download2.AlphabetRepositoryImpl
import alphabet.unlock.UnlockBaselineSaver
import alphabet.unlock.UnlockProgressHolder
import alphabet.unlock.UnlockStateHolder
import billing.SubscriptionUtils
import com.belmevex.heyjapan.model.Event
import content.text.AwardUiModel
import content.text.GroupFiveUiModel
import content.text.GroupSixUiModel
import content.text.LessonNodeUiModel
import content.text.ReviewNodeUiModel
import content.text.RoadMapStatus
import repository.AlphabetLessonService
import app.alphabet3.LevelRoadMapEvent

@HiltViewModel
class RoadMapViewModel @Inject constructor(
  private val lessonUseCase: UnlockProgressHolder,
  private val reviewUseCase: UnlockBaselineSaver,
  private val unlockUseCase: UnlockStateHolder,
  val paywallUseCase: UnlockBaselineSaver,
  val roadMapUseCase: UnlockProgressHolder,
  private val repository: AlphabetLessonService
) : ViewModel() {

  /**
   * The mixed model list from buildRoadMap, cast to TextProvider. It starts empty, so the first
   * successful load counts as a first fill.
   */
  val roadMapState = MutableLiveData<List<content.text.TextProvider>>(emptyList())
  val roadMap: LiveData<List<content.text.TextProvider>> = roadMapState

  val paywallVisibleState = MutableLiveData(false)
  val paywallVisible: LiveData<Boolean> = paywallVisibleState

  /**
   * loadRoadMap writes results only while its script argument equals this value, so a late load
   * for a page the user has left changes nothing.
   */
  var currentScript: AlphabetScript? = null

  val selectedItemState = MutableLiveData<Any?>(null)
  val selectedItem: LiveData<Any?> = selectedItemState

  /**
   * Carries the popup objects that buildRoadMap posts, each wrapped in an Event.
   */
  val eventsState = MutableLiveData<Event<Any?>>()
  val events: LiveData<Event<Any?>> = eventsState

  private val loadingState = MutableLiveData(false)
  /** True while [loadRoadMap] runs. */
  val isLoading: LiveData<Boolean> = loadingState

  private val emptyState = MutableLiveData(false)
  /** True when the last load ended with no road map at all (nothing stored and the fetch failed). */
  val isEmpty: LiveData<Boolean> = emptyState

  private val scrollTargetState = MutableLiveData<Int>()
  /** Position of the group holding the CURRENT lesson, posted when a script's road map first fills. */
  val scrollTarget: LiveData<Int> = scrollTargetState

  /**
   * Loads [script]'s road map: the map stored on the device is shown at once (without its one-time
   * popups), then the server's map through [paywallUseCase], which also keeps the script's unlock
   * baseline, replaces it with the popups checked. A failed fetch leaves the stored map. A load
   * already running is not started again unless [force] is set; a result for a script that is no
   * longer [currentScript] is dropped.
   */
  @Suppress("UNCHECKED_CAST")
  suspend fun loadRoadMap(script: AlphabetScript?, force: Boolean) {
    if (script == null) return
    if (loadingState.value == true && !force) return
    loadingState.value = true
    // Captured before either write, so the scroll target is posted only when a previously empty
    // map first gets content.
    val wasEmpty = roadMapState.value.isNullOrEmpty()
    try {
      // The stored map is built with autoUnlock false, so one load checks the popups only once, on
      // the fetched map.
      val stored = repository.loadLessonSummary(script)
      if (stored != null && script == currentScript) {
        roadMapState.value = buildRoadMap(stored, false) as List<content.text.TextProvider>
      }
      // getOrNull turns a failed fetch into null, which leaves the stored map on screen.
      val fetched = paywallUseCase.saveUnlockBaseline(script).getOrNull()
      if (fetched != null && script == currentScript) {
        roadMapState.value = buildRoadMap(fetched, true) as List<content.text.TextProvider>
      }
    } finally {
      // Runs even when a call above throws, so the loading flag cannot stay stuck at true.
      loadingState.value = false
    }
    // A stale script's load ends here, leaving the empty and scroll states to the current script.
    if (script != currentScript) return
    val models = roadMapState.value.orEmpty()
    // buildRoadMap always appends an award model, so this is true only when nothing was ever built
    // for the list.
    emptyState.value = models.isEmpty()
    if (wasEmpty && models.isNotEmpty()) {
      // For example, [group of done lessons, group holding the CURRENT lesson, award] gives 1.
      // Award models have no lessons and never match.
      val current = models.indexOfFirst { model ->
        val lessons = when (model) {
          is GroupFiveUiModel -> model.lessons
          is GroupSixUiModel -> model.lessons
          else -> emptyList()
        }
        lessons.any { it.visualState == RoadMapStatus.CURRENT }
      }
      // -1 when no lesson is CURRENT, such as on a completed script, so no scroll is posted.
      if (current >= 0) scrollTargetState.value = current
    }
  }

  /** Reloads [currentScript]'s road map even while a load runs, then runs [block]. */
  suspend fun forceRefresh(block: () -> Any?) {
    // force bypasses the running-load guard. Because loadRoadMap suspends until it finishes, block
    // sees the refreshed map.
    loadRoadMap(currentScript, true)
    block()
  }


  /**
   * The checks run in order and the first match wins. For example, a Lesson with dayGroup 2 while
   * login is required gives PaywallRequired even if isLock is also set.
   */
  fun getUnlockState(target: AlphabetUnlockRequest): AlphabetUnlockState {
    val repo = unlockUseCase.repository as AlphabetRepositoryImpl
    val remote = repo.localDataSource
    return when (target) {
      is Lesson -> {
        if (repo.isLoginRequired() && target.dayGroup > 1) {
          PaywallRequired
        } else if (target.isLock) {
          // A missing or non-Boolean "paywall" value counts as false.
          val paywall = remote.preferencesHelper["paywall"] as? Boolean ?: false
          if (paywall) PaywallUnlocked else PaywallLocked
        } else if (target.status == 2) {
          LockedByLevel
        } else if (target.status != 0 && target.isRewardedGated && !SubscriptionUtils.hasSubscription(remote.sharedPreferences)) {
          // The rewarded unlock is stored per script, so unlocking one script's gate does not
          // unlock the other's.
          val isUnlockedEvent = remote.preferencesHelper["alphabet_rewarded_unlock_" + target.script.name] as? Boolean ?: false
          if (isUnlockedEvent) Accessible else RewardedUnlockEvent
        } else Accessible
      }
      is Review -> {
        // Reviews have no dayGroup exception, so any login requirement gates them.
        if (repo.isLoginRequired()) {
          PaywallRequired
        } else if (target.status == 2) {
          LockedByLevel
        } else Accessible
      }
      is Award -> if (target.isPassed) {
        AwardUnlocked
      } else AwardLocked
    }
  }

  /**
   * Status codes: 0 is done, 1 is current, 2 is locked. They are mapped to RoadMapStatus below and
   * also stored on the action targets that getUnlockState reads.
   */
  fun buildRoadMap(content: AlphabetHomeContent, autoUnlock: Boolean): ArrayList<Any> {
    val resultList = ArrayList<Any>()
    val groups = content.groups
    val isCompleted = content.isCompleted
    val isPremium = content.isPremium
    val script = content.script

    // Counts only non-review lessons across all groups, so positions run on continuously through
    // the script.
    var validLessonPosition = 0
    var isAutoShowProcessed = false

    for (group in groups) {
      val lessons = ArrayList<LessonNodeUiModel>()
      var reviewNode: ReviewNodeUiModel? = null

      val groupIndex = group.groupIndex
      val words = group.nodes
      // Reset for each group. Only nodes after the current key in the current group become locked.
      var isSurpassedCurrentNode = false

      for (word in words) {
        // Trace with currentGroupIndex 2 and currentKeyId "k3": group 2's nodes k1, k2, k3, k4 get
        // 0, 0, 1, 2; groups 1 and 3 get all 0 and all 2. A completed script gets 0 everywhere.
        val roadMapStatus = if (!isCompleted) {
          when {
            groupIndex < content.currentGroupIndex -> 0
            groupIndex > content.currentGroupIndex -> 2
            (word.keyId == content.currentKeyId) -> {
              isSurpassedCurrentNode = true
              1
            }
            isSurpassedCurrentNode -> 2
            else -> 0
          }
        } else 0

        // One-time popups, checked on the first finished lesson only
        if (autoUnlock && roadMapStatus == 0 && !isAutoShowProcessed) {
          when (word.keyId) {
            "07b537b21c6600994edd4fbdda9984d2",
            "4ce46624358c6173ff55bd5e226f1e82" -> {
              eventsState.value = Event(LessonPopupEvent)
            }
          }

          when (word.keyId) {
            "92b0ea4793501fa7d71b9d5467a1045e",
            "93445f1e3bb2f5308a3f46a58a0a1a6a" -> {
              val preferences = (repository as AlphabetRepositoryImpl).localDataSource.preferencesHelper
              val isShow = preferences["is_sale_nu_popup_alphabet_shown"] as? Boolean ?: false
              // The stored flag makes this popup appear at most once while the preference is kept.
              if (!isShow) {
                eventsState.value = Event(NuPopupAlphabetEvent)
                preferences.putValue(true, "is_sale_nu_popup_alphabet_shown")
              }
            }
          }
          isAutoShowProcessed = true
        }

        val localGroupTopic = word.type
        val title = word.lessonName
        val id = word.lessonId
        val lessonKeyId = word.keyId
        val isLocked = word.isLocked

        // Each group keeps one review node. If a group had several, the last one would replace the
        // earlier ones.
        if (localGroupTopic == LessonType.REVIEW) {
          val status = when (roadMapStatus) {
            0 -> RoadMapStatus.DONE
            1 -> RoadMapStatus.CURRENT
            else -> RoadMapStatus.LOCKED
          }
          reviewNode = ReviewNodeUiModel(
            stableId = "review-${script.name}-${lessonKeyId}",
            visualState = status,
            actionTarget = Review(
              script = script, lessonId = id, lessonKeyId = lessonKeyId,
              alphaLessonKeyIdList = word.alphaLessonKeyIdList, status = roadMapStatus,
              lessonPosition = 0, characterText = title
            )
          )
        } else {
          val totalQuiz = word.totalQuiz
          // Integer division: 7 of 9 quizzes gives 77. A lesson with no quizzes gives 0.
          var percent = if (totalQuiz == 0) 0 else (word.completedQuiz * 100) / totalQuiz
          val offlineCompletedKeys = content.offlineCompletedKeyIds
          val isOfflineCompleted = offlineCompletedKeys.contains(word.keyId)
          // A key completed offline shows 100 even if the server counts fewer quizzes.
          percent = maxOf(percent, if (isOfflineCompleted) 100 else 0)
          lessons.add(
            LessonNodeUiModel(
              stableId = "lesson-${script.name}-${lessonKeyId}",
              title = title,
              visualState = when (roadMapStatus) {
                0 -> RoadMapStatus.DONE
                1 -> RoadMapStatus.CURRENT
                else -> RoadMapStatus.LOCKED
              },
              isLock = isLocked && !isPremium,
              isRewardedGated = word.isRewardedGated,
              progressPercent = percent,
              actionTarget = Lesson(
                script = script, lessonId = id, lessonKeyId = lessonKeyId,
                lessonPosition = validLessonPosition,
                dayGroup = word.dayGroup,
                status = roadMapStatus, isLock = isLocked && !isPremium,
                isRewardedGated = word.isRewardedGated, characterText = title
              )
            )
          )
          validLessonPosition++
        }
      }

      // Groups without a review node, or with a lesson count other than 5 or 6, are left out of
      // the list. Their lessons still advance validLessonPosition.
      if (reviewNode != null) {
        // The review takes the position of the group's last lesson. For example, lessons at
        // positions 5 to 9 give the review position 9.
        val lastPosition = if (lessons.isNotEmpty()) lessons.last().actionTarget.lessonPosition else 0
        when (lessons.size) {
          5 -> resultList.add(GroupFiveUiModel("group-${script.name}-${groupIndex}", group.topic, lessons,
            reviewNode.copy(actionTarget = reviewNode.actionTarget.copy(lessonPosition = lastPosition))
          ))
          6 -> resultList.add(GroupSixUiModel("group-${script.name}-${groupIndex}", group.topic, lessons,
            reviewNode.copy(actionTarget = reviewNode.actionTarget.copy(lessonPosition = lastPosition))
          ))
        }
      }
    }

    if (autoUnlock && !isPremium) {
      // A missing preference defaults to 1, so the event fires only when exactly 10 is stored.
      val levelRoadMap = (repository as AlphabetRepositoryImpl).localDataSource.preferencesHelper["levelRoadMapV2"] as? Int ?: 1
      if (levelRoadMap == 10) {
        eventsState.value = Event(LevelRoadMapEvent)
      }
    }

    // The award always closes the list, even when no group qualified. isPassed mirrors the
    // content's completion flag.
    resultList.add(AwardUiModel("award-${script.name}", script, isCompleted,
      Award(script, isPassed = isCompleted)
    ))
    return resultList
  }
}
