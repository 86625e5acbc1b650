/*
 * Holds an abstract UTF-8 codec contract for subclasses and a set of static helpers that mostly
 * work on values passed in and keep no state between calls. The video helpers form a chain:
 * toVideoHome maps the hero and each section through toVideoItems and toVideoItem, which uses
 * formatViewCount and toDifficulty, and each missing field gets a default. parseGlideModule relies
 * on throwInstantiateGlideModuleException to end every failed instantiation. systemBarTopBottom
 * reads its insets through systemBarInsets. Other helpers wrap Kotlin set builders, format
 * strings, build sheet and stage-up requests, and clear cached practice sessions when a screen
 * exits.
 */
package com.bumptech.glide

import androidx.core.view.WindowInsetsCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import app.collector.PaywallAnalytics
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.fragment.app.Fragment
import app.audio.WavRecorder
import gamification.StageUpPlan
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.Locale
import localization.ModePickerArg
import localization.NameSheetRequest
import localization.NotebookMode
import syrevel.TodaySection
import syrevel.Collection2
import syrevel.SourceType
import app.util9.SharedUtils
import app.gamification3.CelebrationItem as Stage
import app.video.Difficulty
import app.video.ProductStatus
import app.video.VideoGenre
import app.video.VideoHome
import app.video.VideoItem
import app.video.VideoSection
import video.dto.GenresResponse
import video.dto.VideoHomeResponse
import video.dto.VideoItemDto
import app.vocab.notebook2.VocabDataSourceHolder
import belmeria.ModePickerViewModel

abstract class CommonHelpers {

  @Throws(InvalidProtocolBufferException::class)
  abstract fun decodeUtf8(bytes: ByteArray, index: Int, size: Int): String

  abstract fun encodeUtf8(text: String, bytes: ByteArray, offset: Int, length: Int): Int

  companion object {

    const val a: Int = 0

    const val b: Int = 0

    const val c: Int = 0

    const val d: Int = 0

    const val e: Int = 0

    const val f: Int = 0

    const val g: Int = 0

    const val h: Int = 0

    /**
     * This always throws and never returns normally, and parseGlideModule depends on that to stop
     * after a failed constructor call.
     */
    @JvmStatic
    fun throwInstantiateGlideModuleException(clazz: Class<*>, cause: ReflectiveOperationException) {
      throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", cause)
    }

    @JvmStatic
    fun toVideoGenres(response: GenresResponse): List<VideoGenre> {
      // A null genre list gives an empty list, and a missing id becomes "", while name and icon
      // are passed on as they are, null included.
      return response.genres?.map { genre ->
        VideoGenre(id = genre.id ?: "", name = genre.name, icon = genre.icon)
      } ?: emptyList()
    }

    @JvmStatic
    fun toVideoItems(videos: List<VideoItemDto>?, hasPremium: Boolean): List<VideoItem> {
      // A null list gives an empty list, and every item is mapped with the same hasPremium flag.
      return videos?.map { toVideoItem(it, hasPremium) } ?: emptyList()
    }

    @JvmStatic
    fun toVideoHome(response: VideoHomeResponse, hasPremium: Boolean): VideoHome {
      // A missing hero stays null, and missing section type and title become "", while a null item
      // list becomes an empty list through toVideoItems.
      val hero = response.hero?.let { toVideoItem(it, hasPremium) }
      val sections = response.sections?.map { section ->
        VideoSection(section.type ?: "", section.title ?: "", section.genreId, toVideoItems(section.items, hasPremium))
      } ?: emptyList()
      return VideoHome(hero, sections)
    }

    @JvmStatic
    fun toVideoItem(dto: VideoItemDto, hasPremium: Boolean): VideoItem {
      val id = dto.id ?: ""
      val title = dto.title ?: ""
      val seconds = dto.durationSec ?: 0
      // Minutes are not folded into hours: 125 seconds gives "02:05" and 3600 seconds gives
      // "60:00", while a null duration gives "00:00".
      val duration = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
      val views = formatViewCount(dto.views)
      val difficulty = toDifficulty(dto.level)
      // Only an explicit true marks the item as learned, so both null and false give NONE.
      val status = if (dto.isLearned == true) ProductStatus.LEARNED else ProductStatus.NONE
      // Premium videos stay locked only for users without premium access
      val locked = dto.isPremium == true && !hasPremium
      return VideoItem(id, title, duration, views, difficulty, status, locked, 0, dto.thumbnailUrl, dto.videoType)
    }

    @JvmStatic
    fun toDifficulty(level: String?): Difficulty {
      // The match ignores case under Locale.US, so "Easy" gives EASY, while null, "medium" or any
      // unknown level falls back to MEDIUM.
      return when (level?.lowercase(Locale.US)) {
        "easy" -> Difficulty.EASY
        "hard" -> Difficulty.HARD
        else -> Difficulty.MEDIUM
      }
    }

    @JvmStatic
    fun formatViewCount(viewCount: Long?): String {
      // Null counts as zero. 2,340,000 gives "2.3M", 1,500 gives "1k" because integer division
      // truncates, 999,999 gives "999k", and smaller or negative counts are printed as they are.
      val count = viewCount ?: 0L
      if (count >= 1000000L) {
        return String.format(Locale.US, "%.1fM", count / 1E06)
      }
      if (count >= 1000L) {
        return "${count / 1000L}k"
      }
      return count.toString()
    }

    @JvmStatic
    fun logHubView(analytics: PaywallAnalytics, hubState: TodaySection, fromCache: Boolean) {
      // Locale.ROOT lowercasing keeps the hub_state value the same on every device locale, for
      // example under Turkish casing rules.
      analytics.logEvent(
        "vnb_hub_view",
        mapOf("hub_state" to hubState.name.lowercase(Locale.ROOT), "is_from_cache" to fromCache)
      )
    }

    @JvmStatic
    fun trimToNull(text: String?): String? {
      // Null, "" and whitespace-only text all give null, while " a " gives "a".
      if (text != null) {
        val trimmed = text.trim()
        if (trimmed.length > 0) {
          return trimmed
        }
      }
      return null
    }

    // (a, the Kotlin standard library's SetBuilder build step (an empty builder becomes the shared empty
    // set), stood here: library code R8 merged in, no app caller.)

    @JvmStatic
    fun checkRadix(radix: Int) {
      // Only radixes from 2 to 36 inclusive pass, so 1 and 37 both throw.
      if (2 > radix || radix >= 37) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
      }
    }

    // (c, the Facebook SDK's AccessToken JSON reader, stood here: library code R8 merged in, no app caller.)

    @JvmStatic
    fun charEquals(c: Char, other: Char, ignoreCase: Boolean): Boolean {
      return c.equals(other, ignoreCase = ignoreCase)
    }

    // g moved to com.bumptech.glide.StoreOperationUpdate (nothing calls it).

    @JvmStatic
    fun clearPracticeCacheOnExit(fragment: Fragment, viewModel: ModePickerViewModel, argsProvider: () -> List<ModePickerArg>) {
      // Only clean up once the screen is going away for good
      if (!fragment.isRemoving) {
        // A fragment that is not being removed is still cleaned up when its activity is finishing,
        // but with no activity the method returns without cleaning.
        val activity = fragment.activity
        if (activity == null || !activity.isFinishing) {
          return
        }
      }
      // The argument provider is called only after the exit check has passed.
      val args = argsProvider()
      val cleaner = viewModel.sessionCleaner
      val requests = args.map { it.toSessionRequest() }
      // Any request for which buildPracticeSession returns null is dropped and so has no key to
      // remove.
      val keys = requests.mapNotNull { request ->
        SharedUtils.buildPracticeSession(request.type, request.sourceType, request.sourceId, request.unitId)
      }
      // Keys whose source type is ALL stay in the cache, and when nothing else is left the
      // repository is never touched.
      val removable = keys.filter { it.sourceType != SourceType.ALL }
      if (removable.isNotEmpty()) {
        // This cast requires the cleaner's repository to be a VocabDataSourceHolder, and any other
        // type throws ClassCastException.
        val holder = cleaner.repository as VocabDataSourceHolder
        val dataSource = holder.dataSource
        for (key in removable) {
          dataSource.changeCache.remove(key)
        }
      }
    }

    @JvmStatic
    fun firstChild(group: ViewGroup): View {
      // getChildAt returns null for a group with no children, which is turned into an exception
      // that reports the child count.
      return group.getChildAt(0)
        ?: throw IndexOutOfBoundsException("Index: 0, Size: " + group.childCount)
    }

    // (j, the Facebook SDK's AccessTokenManager current-token read (ee.e_2.f.s().c), stood here:
    // library code R8 merged in, no app caller; the Facebook SDK is not on the class path.)

    @JvmStatic
    fun newHashSet(vararg elements: Any?): HashSet<Any?> {
      // Duplicates collapse to one entry, and the resulting set keeps no order.
      return hashSetOf(*elements)
    }

    // (l, the Facebook SDK's isCurrentAccessTokenActive, stood here: library code, no app caller.)

    @JvmStatic
    fun isSpace(ch: Char): Boolean {
      // Either test suffices, so a non-breaking space counts even though Character.isWhitespace
      // rejects it.
      return Character.isWhitespace(ch) || Character.isSpaceChar(ch)
    }

    // Removes only the first occurrence of the element
    @JvmStatic
    fun minusElement(set: Set<Any?>, element: Any?): LinkedHashSet<Any?> {
      return set.minus(element) as LinkedHashSet<Any?>
    }

    @JvmStatic
    fun minusAll(elements: Iterable<Any?>, set: Set<Any?>): Set<Any?> {
      // Note the argument order: every element of elements that is found in set is dropped from
      // the result.
      return set.minus(elements)
    }

    @JvmStatic
    fun newLinkedSet(vararg elements: Any?): Set<Any?> {
      // Insertion order of first occurrences is kept, so (b, a, b) gives [b, a].
      return linkedSetOf(*elements)
    }

    @JvmStatic
    fun trimLowercase(text: String?): String {
      // Null gives "", and "  Ab " gives "ab".
      return text?.trim()?.lowercase(Locale.ROOT) ?: ""
    }

    // Never yields a module: every path ends in an exception
    @JvmStatic
    fun parseGlideModule(className: String) {
      val clazz: Class<*> = try {
        // Class.forName also initializes the class, so its static initializers run here.
        Class.forName(className)
      } catch (e: ClassNotFoundException) {
        throw IllegalArgumentException("Unable to find GlideModule implementation", e)
      }
      var instance: Any? = clazz
      try {
        // Only a no-argument constructor declared by the class itself is looked up, and its
        // absence surfaces as NoSuchMethodException.
        instance = clazz.getDeclaredConstructor().newInstance()
      } catch (e: InstantiationException) {
        throwInstantiateGlideModuleException(clazz, e)
      } catch (e: IllegalAccessException) {
        throwInstantiateGlideModuleException(clazz, e)
      } catch (e: NoSuchMethodException) {
        throwInstantiateGlideModuleException(clazz, e)
      } catch (e: InvocationTargetException) {
        throwInstantiateGlideModuleException(clazz, e)
      }
      // throwInstantiateGlideModuleException always throws, so this line is reached only when the constructor succeeded and instance
      // holds the new object.
      throw RuntimeException("Expected instanceof GlideModule, but found: $instance")
    }

    @JvmStatic
    fun plusAll(elements: Iterable<Any?>, set: Set<Any?>): LinkedHashSet<Any?> {
      // The result lists set's elements first, then any new ones from elements, and values already
      // present are kept once.
      return set.plus(elements) as LinkedHashSet<Any?>
    }

    @JvmStatic
    fun plusElement(set: Set<Any?>, element: Any?): LinkedHashSet<Any?> {
      return set.plus(element) as LinkedHashSet<Any?>
    }

    @JvmStatic
    fun recordingSummary(recorder: WavRecorder): String {
      // The when covers all three states of the nullable Boolean, so a null value yields "unknown"
      // rather than failing.
      val silenced = when (recorder.clientSilenced) {
        true -> "yes"
        false -> "no"
        null -> "unknown"
      }
      // Fields appear in a fixed order, for example ending in ",silenced:unknown" when the client
      // state is not known.
      return "bytes:" + recorder.byteCount + ",peak:" + recorder.peakLevel + ",zeros:" + recorder.silentPercent +
        ",head:" + recorder.leadingSilenceMs + ",silenced:" + silenced
    }

    @JvmStatic
    fun renameSheetRequest(collection: Collection2, existing: List<Collection2>, entry: String): NameSheetRequest {
      return NameSheetRequest(
        NotebookMode.RENAME,
        collection.collectionId,
        collection.name,
        existing.mapTo(ArrayList()) { it.collectionId },
        existing.mapTo(ArrayList()) { it.name },
        entry
      )
    }

    // Top and bottom system bar insets of the view's window, if attached
    @JvmStatic
    fun systemBarTopBottom(view: View?): Pair<Int, Int>? {
      if (view != null) {
        // getRootWindowInsets returns null for a view that is not attached, which leads to the
        // null result.
        val rootInsets = ViewCompat.getRootWindowInsets(view)
        if (rootInsets != null) {
          val systemBars = systemBarInsets(rootInsets)
          return Pair(systemBars.top, systemBars.bottom)
        }
      }
      return null
    }

    @JvmStatic
    fun singletonSet(element: Any?): Set<Any?> {
      return Collections.singleton(element)
    }

    @JvmStatic
    fun stageUpPlan(previous: Stage?, current: Stage?, celebrate: Boolean): StageUpPlan {
      var messageRes: Int? = null
      // A message is chosen only when celebrate is true, both stages are known and the current
      // stage ranks above the previous one.
      if (celebrate && previous != null && current != null && current.ordinal > previous.ordinal) {
        // Ordinals 0 and 1 have no message, ordinals 2 to 5 each map to their own resource, and
        // any higher ordinal throws.
        messageRes = when (current.ordinal) {
          0, 1 -> null
          2 -> 2131886082
          3 -> 2131886083
          4 -> 2131886084
          5 -> 2131886085
          else -> throw NoWhenBranchMatchedException()
        }
      }
      // With a message the plan carries the previous stage, and otherwise the current one: for
      // previous ordinal 1 and current ordinal 3 it gets a message and the previous stage.
      return StageUpPlan(messageRes, if (messageRes == null) current else previous)
    }

    @JvmStatic
    fun systemBarInsets(insets: WindowInsetsCompat?): Insets {
      // Null insets and a failed lookup both give Insets.NONE, which is zero on every side.
      val none = Insets.NONE
      if (insets == null) {
        return none
      }
      // A LinkageError gives the same fallback as null insets. Type mask 7 is the system bars.
      return try {
        insets.getInsets(WindowInsetsCompat.Type.systemBars())
      } catch (e: LinkageError) {
        none
      }
    }
  }
}
