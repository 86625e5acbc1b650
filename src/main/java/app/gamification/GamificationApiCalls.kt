package app.gamification

import app.coroutine.state.ApiResult
import app.gamification2.ActivityAwardDto
import app.gamification2.GamificationStateDto
import app.gamification2.RecordActivityRequestDto

/**
 * Suspend forms of [GamificationApi]'s two calls for Kotlin callers: the same paths, query and
 * body as its Java entry points, with the answer parsed into the DTO.
 */
@Suppress("UNCHECKED_CAST")
suspend fun GamificationApi.fetchState(timezone: String): ApiResult<GamificationStateDto> =
    client.get("v2/gamification/state", mapOf("tz" to timezone), null, GamificationStateDto::class.java)
        as ApiResult<GamificationStateDto>

@Suppress("UNCHECKED_CAST")
suspend fun GamificationApi.recordActivity(request: RecordActivityRequestDto): ApiResult<ActivityAwardDto> =
    client.send("v2/gamification/activity", request, null, null, ActivityAwardDto::class.java)
        as ApiResult<ActivityAwardDto>
