/*
 * Callback receiving a single raw-typed Retrofit Response for an item.
 */
package app.callbacks3;

import retrofit2.Response;

public interface ItemCallback {
    void onItem(Response itemResponse);
}
