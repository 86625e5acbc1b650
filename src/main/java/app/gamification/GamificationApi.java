/*
 * Wraps an HttpClient with two gamification calls. One reads the state for a time zone; the other
 * records an activity and returns its award. Both are suspend-style calls that pass the
 * continuation through to the client.
 */
package app.gamification;

import app.gamification2.ActivityAwardDto;
import app.gamification2.GamificationStateDto;
import app.gamification2.RecordActivityRequestDto;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;

import java.util.Map;

public final class GamificationApi {
    public final HttpClient client;

    public GamificationApi(final HttpClient client) {
        this.client = client;
    }

    public final Object getState(final String timezone, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        // Sends the zone as the single query parameter tz; the map from singletonMap is immutable.
        final Map query = java.util.Collections.singletonMap("tz", timezone);
        return this.client.get("v2/gamification/state", query, null, GamificationStateDto.class, continuation);
    }

    public final Object postActivity(final RecordActivityRequestDto request, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return this.client.send("v2/gamification/activity", request, null, null, ActivityAwardDto.class, continuation);
    }
}
