package app.card

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.widget.ImageView
import app.blackfriday3.EventBlackFridayTalkFragment
import app.lesson.download2.PromoViewModel
import app.lesson.download2.Selection
import kotlinx.coroutines.delay
import app.helpers.unwrap
import app.belmeria.BelmeRiaIngestRequestDto
import app.belmeria.BelmeRiaIngestResultDto
import app.belmeria.BelmeRiaSyncResponseDto
import app.vocab.notebook2.VocabIngestRepository
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.post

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
   * Any caseIndex other than 0, 4, 5, 8 and 9 is rejected, and each branch casts owner
   * and argument to its own types, so a mismatched pair throws ClassCastException.
   */
  override suspend fun invoke(): Any? = when (caseIndex) {
    0 -> {
      val state = owner as CardViewModel
      val limit = argument as Int?
      state.checkEligibility(limit)
    }
    // kind 1 moved to app.card.ClientDefaultsRequestLambda (nothing creates it).
    // kind 2 moved to app.card.PendingPurchaseSubmitLambda (nothing creates it).
    // kind 3 moved to app.card.LessonFetchLambda (nothing creates it).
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
      val syncRepo = captured.presetStore
      val target = argument as Selection
      syncRepo.applyControls(target.preset, target.tier, target.clock, System.currentTimeMillis())
    }
    // kind 7 moved to app.card.NotebookMigrationImportLambda (nothing creates it).
    8 -> {
      // Posts the notebook review sessions of a VocabIngestRepository ([owner]); [argument] is the
      // session list. The reply is the sessions sync response, BelmeRiaSyncResponseDto.
      val repository = owner as VocabIngestRepository
      val sessionsApi = repository.sessionsApi
      val request = repository.toSessionSyncRequest(argument as ArrayList<*>)
      val response = sessionsApi.client.post(
        "v2/notebook/sessions/sync",
        request,
        null,
        null,
        BelmeRiaSyncResponseDto::class.java,
      )
      response.unwrap(repository.errorMapper)
    }
    9 -> {
      // Posts words to the notebook ingest endpoint of a VocabIngestRepository ([owner]); [argument]
      // is the ingest request.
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
    // kind 10 moved to app.card.NotebookSessionOptionsLambda (nothing creates it).
    // kind 11 moved to app.card.NotebookEntitlementLambda (nothing creates it).
    // the default (store search) moved to app.card.NotebookStoreSearchLambda (nothing creates it).
    else -> throw IllegalArgumentException("caseIndex $caseIndex")
  }
}
