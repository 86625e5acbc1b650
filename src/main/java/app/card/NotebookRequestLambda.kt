package app.card

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.widget.ImageView
import app.blackfriday3.EventBlackFridayTalkFragment
import app.lesson.ApiResultHolder
import app.coroutine.state.RequestOptions
import app.lesson.download2.PromoViewModel
import app.lesson.download2.Selection
import app.ads2.PurchaseSyncHandler
import app.remote.ServerClock
import app.helpers.unwrap
import app.storage.PurchaseCache
import billing.PendingPurchaseSync
import app.belmeria.BelmeRiaEntitlementDto
import app.belmeria.BelmeRiaIngestRequestDto
import app.belmeria.BelmeRiaIngestResultDto
import app.belmeria.BelmeRiaMigrationImportRequestDto
import app.belmeria.BelmeRiaMigrationImportResponseDto
import app.belmeria.dto.BelmeRiaSessionSyncResponseDto
import app.belmeria.dto.BelmeRiaStoreSearchDto
import app.belmeria.dto.buildModeTiles
import app.belmeria.dto.cleanText
import app.belmeria.dto.toAccessCounts
import app.belmeria.dto.toGameAccess
import app.belmeria.dto.toSessionSource
import app.belmeria.mapping.toTodayProgress
import syrevel.BlockReason
import syrevel.GameTrial
import syrevel.ModeTile
import syrevel.PaywallEvents
import app.belmeria.model.ReviewState
import syrevel.SessionRequest
import syrevel.SessionType
import syrevel.SourceUnknownError
import syrevel.StudyMode
import app.belmeria.model.TileStatus
import app.belmeria.model.TileVisibility
import app.belmeria.model.TodayUsage
import app.belmeria.model.UnitAccess
import syrevel.VnbState
import app.belmeria.model.BelmeRiaEntitlement
import syrevel.BelmeRiaStoreWord
import app.vocab.notebook2.VocabIngestRepository
import app.vocab.notebook2.VocabMigrationRunner
import app.vocab.notebook2.BelmeRiaRepository2
import app.belmeria.repository.BelmeRiaStoreRepo
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ClientState
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Suspend lambda shared by several tasks. The [caseIndex] selects which task
 * this instance performs; [owner] and [argument] hold the captured values.
 */
class NotebookRequestLambda(
  val owner: Any?,
  val argument: Any?,
  val caseIndex: Int,
) : suspend () -> Any? {

  /**
   * The compiled suspend-lambda shape (captures, completion, case); the completion is not kept, as
   * invoke runs the case directly.
   */
  constructor(owner: Any?, argument: Any?, completion: kotlin.coroutines.Continuation<*>?, caseIndex: Int) :
    this(owner, argument, caseIndex)

  // Case 6 (with its DataStoreImpl constructor) was androidx DataStore's own read-state lambda,
  // merged in by R8: it uses DataStoreImpl's internal members (readDataOrHandleCorruption,
  // coordinator, ReadException) and no app code creates it. Left out; the body is in git history.

  /**
   * Any caseIndex outside 0 to 11 falls to the store search branch, and each branch casts owner
   * and argument to its own types, so a mismatched pair throws ClassCastException.
   */
  override suspend fun invoke(): Any? = when (caseIndex) {
    0 -> {
      val state = owner as CardViewModel
      val limit = argument as Int?
      state.checkEligibility(limit)
    }
    1 -> {
      val stateHolder = (owner as ApiClient2).stateHolder as ClientState
      val client = stateHolder.client
      val options = argument as RequestOptions
      // The request runs on the IO dispatcher.
      withContext(Dispatchers.IO) { stateHolder.requestWithDefaults(client, options) }
    }
    2 -> {
      val source = owner as PurchaseSyncHandler
      val cache = source.cache as PurchaseCache
      val pending = argument as PendingPurchaseSync
      // Items are submitted with the server clock's time, not the device time.
      val now = (source.clock as ServerClock).currentServerTimeMillis()
      cache.submitPendingItems(pending, now)
    }
    3 -> {
      val holder = owner as ApiResultHolder
      holder.client.fetchLesson(holder.imageLoader, holder.settings.id, argument as String)
    }
    4 -> {
      val captured = owner as EventBlackFridayTalkFragment
      val sparkle = argument as ImageView
      delay(captured.motion.starAtMs)
      // Places the sparkle over the character and replays its pop animation forever.
      while (true) {
        // Bounds are read again each pass so the sparkle follows the character; a cleared binding
        // throws here.
        val container = captured.binding!!.layoutEventBlackFridayTalkMc
        val character = captured.binding!!.imageEventBlackFridayTalkLanmelix
        // The character's offset is added to the container's, giving its position in the
        // container's parent.
        val x = (character.left + container.left).toFloat()
        val y = (character.top + container.top).toFloat()
        val width = character.width.toFloat()
        val height = character.height.toFloat()
        val rotation = character.rotation
        // Anchor point 22.5% of the height above the centre, rotated with the character. For
        // height 200 at 0° the sparkle sits 45 px above the centre; at 90° it sits 45 px to the
        // right.
        val offsetY = height * -0.225f
        val offsetX = width * 0.0f
        val radians = Math.toRadians(rotation.toDouble())
        val cos = Math.cos(radians).toFloat()
        val sin = Math.sin(radians).toFloat()
        // Half the sparkle's own size is subtracted so its centre, not its corner, lands on the
        // anchor.
        sparkle.translationX = offsetX * cos + (width / 2.0f + x) - offsetY * sin - sparkle.width / 2.0f
        sparkle.translationY = offsetY * cos + (sin * offsetX + (height / 2.0f + y)) - sparkle.height / 2.0f
        sparkle.visibility = View.VISIBLE
        // Over one run the sparkle grows to 1.4x and fades in by 40%, then shrinks and fades to
        // zero while turning a total of 90°.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
          sparkle,
          PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.4f, 1.4f),
            Keyframe.ofFloat(1.0f, 0.0f),
          ),
          PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.4f, 1.4f),
            Keyframe.ofFloat(1.0f, 0.0f),
          ),
          PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.4f, 45.0f),
            Keyframe.ofFloat(1.0f, 90.0f),
          ),
          PropertyValuesHolder.ofKeyframe(
            View.ALPHA,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.4f, 1.0f),
            Keyframe.ofFloat(1.0f, 0.0f),
          ),
        ).setDuration(captured.motion.starMs)
        captured.startAnimator(animator)
        delay(captured.motion.starEveryMs)
      }
    }
    5 -> {
      val captured = owner as PromoViewModel
      val syncRepo = captured.syncRepo
      val target = argument as Selection
      syncRepo.refreshSale(target.preset, target.tier, target.clock, captured.timeSource.currentTimeMillis())
    }
    7 -> {
      val runner = owner as VocabMigrationRunner
      val request = argument as BelmeRiaMigrationImportRequestDto
      val response = runner.api.client.post(
        "v2/notebook/migration/import",
        request,
        null,
        null,
        BelmeRiaMigrationImportResponseDto::class.java,
      )
      response.unwrap(runner.errorMapper)
    }
    8 -> {
      val repository = owner as VocabIngestRepository
      val sessionsApi = repository.sessionsApi
      val request = repository.toSessionSyncRequest(argument as ArrayList<*>)
      val response = sessionsApi.client.post(
        "v2/notebook/sessions/sync",
        request,
        null,
        null,
        BelmeRiaSessionSyncResponseDto::class.java,
      )
      response.unwrap(repository.errorMapper)
    }
    9 -> {
      val repository = owner as VocabIngestRepository
      val ingestEndpoint = repository.ingestEndpoint
      val request = argument as BelmeRiaIngestRequestDto
      val response = ingestEndpoint.client.post(
        "v2/notebook/words/ingest",
        request,
        null,
        null,
        BelmeRiaIngestResultDto::class.java,
      )
      response.unwrap(repository.errorMapper)
    }
    10 -> {
      val session = owner as SessionRequest
      val repository = argument as BelmeRiaRepository2
      // A session without a resolvable source throws SourceUnknownError; first() also throws if
      // the type lists no API modes.
      val source = session.toSessionSource() ?: throw SourceUnknownError.INSTANCE
      val response = repository.api.fetchSessionOptions(
        session.type.apiModes.first(),
        source.type,
        source.id,
        repository.token(),
        repository.userId(),
      )
      val options = response.unwrap(repository.errorMapper)
      val type = session.type
      val accessCheck = repository.accessCheck
      // Trimmed and lowercased with Locale.ROOT so matching ignores the device locale; a blank
      // reason counts as null and gives NONE.
      val reason = options.blockReason
        ?.trim()
        ?.lowercase(Locale.ROOT)
        ?.takeIf { it.isNotEmpty() }
      val blockReason = when (reason) {
        null -> BlockReason.NONE
        "no_due_words" -> BlockReason.NO_DUE_WORDS
        "no_words" ->
          if (type == SessionType.ACTIVATION) BlockReason.NO_UNACTIVATED_FAVORITES else BlockReason.NO_WORDS
        "no_unactivated_favorites" -> BlockReason.NO_UNACTIVATED_FAVORITES
        else -> BlockReason.NO_MODE_AVAILABLE
      }
      val available = options.isAvailable ?: false
      val count = options.remainingCount ?: 0
      // Negative counts are clamped, so -3 becomes 0; a missing count is 0 and missing
      // availability is false.
      val remaining = if (count < 0) 0 else count
      val progress = options.today?.toTodayProgress()
      var tiles: List<ModeTile> = buildModeTiles(
        options.modes,
        type,
        options.gameAccess?.enabled == true,
        accessCheck,
      )
      // Review and activation sessions also list the built-in modes ahead of the server tiles.
      if (type == SessionType.REVIEW || type == SessionType.ACTIVATION) {
        // Built-in tiles are enabled only for review, shown as DONE there and ACTIVE for
        // activation.
        val builtInTiles = StudyMode.entries
          .filter { !it.excludedFromReview }
          .map { mode ->
            ModeTile(
              mode,
              TileVisibility.SHOW,
              type == SessionType.REVIEW,
              if (type == SessionType.REVIEW) TileStatus.DONE else TileStatus.ACTIVE,
              ReviewState.NOT_IN_REVIEW,
              null,
            )
          }
        tiles = builtInTiles + tiles
      }
      val gameAccess = options.gameAccess?.toGameAccess()
      val paywallId = options.paywall?.paywallId?.takeUnless { it.isBlank() }
      val showPaywall = options.paywall?.showPaywall
      // The state holds the unmodified tiles; the platinum branch replaces only modeTiles.
      val state = VnbState(blockReason, available, remaining, progress, tiles, gameAccess, paywallId, showPaywall)
      if (repository.isPlatinum()) {
        // Platinum users get the platinum-locked tiles unlocked.
        state.copy(
          modeTiles = tiles.map { tile ->
            if (tile.mode.unlocksWithPlatinum() && tile.status == TileStatus.LOCKED_PLATINUM) {
              // Unlocked tiles also drop their review state.
              tile.copy(isEnabled = true, status = TileStatus.ACTIVE, reviewState = null)
            } else {
              tile
            }
          },
        )
      } else {
        state
      }
    }
    11 -> {
      val key = argument as String
      val repository = owner as BelmeRiaRepository2
      val response = repository.api.client.get(
        "v2/notebook/entitlement",
        null,
        null,
        BelmeRiaEntitlementDto::class.java,
      )
      val entitlement = response.unwrap(repository.errorMapper)
      // A failure here is ignored so the entitlement is still mapped and cached.
      runCatching { repository.markGameHowtoSeen(key, entitlement.isPlatinum) }
      val unitCounts = toAccessCounts(entitlement.unitAccess)
      val trialCounts = toAccessCounts(entitlement.gameTrial)
      val unitAccess = UnitAccess(unitCounts.used, unitCounts.limit, unitCounts.remaining, unitCounts.isUnlimited)
      val gameTrial = GameTrial(trialCounts.used, trialCounts.limit, trialCounts.remaining, trialCounts.isUnlimited)
      // Missing today data means zero words and limit not reached.
      val todayCount = entitlement.today?.count ?: 0
      val todayReached = entitlement.today?.isReached ?: false
      val usage = TodayUsage(todayCount, todayReached)
      val paywallEvents = entitlement.paywall?.let {
        PaywallEvents(it.viewEvent, it.clickEvent, it.purchaseEvent)
      }
      val result = BelmeRiaEntitlement(unitAccess, gameTrial, usage, paywallEvents)
      // Each fetch overwrites the cached entry for this key.
      repository.entitlementCache[key] = result
      result
    }
    else -> {
      val repository = owner as BelmeRiaStoreRepo
      val query = argument as String
      // The query goes out as "q" along with the repository language.
      val response = repository.api.client.get(
        "v2/notebook/store/search",
        mapOf("q" to query, "language" to repository.language()),
        null,
        BelmeRiaStoreSearchDto::class.java,
      )
      val result = response.unwrap(repository.errorMapper)
      val words = ArrayList<BelmeRiaStoreWord>()
      // Items without an id or whose cleaned text is blank are dropped; a missing meaning becomes
      // "", a null saved flag false, and repeated notebook ids collapse into a set.
      for (item in result.words ?: emptyList()) {
        val id = item.id
        val word = if (id != null) {
          val text = cleanText(item.text).takeUnless { it.isBlank() }
          if (text != null) {
            BelmeRiaStoreWord(
              id.toString(),
              text,
              item.reading?.let { cleanText(it) },
              item.meaning ?: "",
              item.isSaved == true,
              (item.notebookIds ?: emptyList()).map { it.toString() }.toSet(),
            )
          } else {
            null
          }
        } else {
          null
        }
        if (word != null) {
          words.add(word)
        }
      }
      words
    }
  }
}
