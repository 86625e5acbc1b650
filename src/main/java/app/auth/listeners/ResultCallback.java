/*
 * Single-method callback that is handed an AuthSuccessResult.
 */
package app.auth.listeners;

import app.auth6.AuthSuccessResult;

public interface ResultCallback {
    void onResult(AuthSuccessResult authSuccessResult);
}
