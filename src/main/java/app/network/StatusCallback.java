/*
 * Adapts a raw Response into a boolean for a ToggleListener. When flag is 0, success needs a
 * non-null response with status 200, and for any other flag a 401 counts as success too. Both
 * switch branches apply the same rule, so mode does not change the result. ApiClient.fetchList
 * passes the request type as flag and 0 as mode, so type 1 with a 401 reports true while type 0
 * with a 401 reports false.
 */
package app.network;

import app.callbacks3.ItemCallback;
import app.callbacks3.ToggleListener;
import retrofit2.Response;

public final class StatusCallback implements ItemCallback {
    public final int mode;
    public final int flag;
    public final ToggleListener callback;

    public StatusCallback(int flag, ToggleListener callback, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void onItem(Response apiResponse) {
        switch (mode) {
            case 0:
                boolean success = false;
                if (flag == 0) {
                    if (apiResponse != null && apiResponse.code() == 200) {
                        success = true;
                    }
                    callback.onToggled(success);
                    return;
                }
                // A null response gives false whatever the flag.
                if (apiResponse != null && (apiResponse.code() == 200 || apiResponse.code() == 401)) {
                    success = true;
                }
                callback.onToggled(success);
                return;
            default:
                int currentFlag = this.flag;
                ToggleListener listener = this.callback;
                boolean result = false;
                if (currentFlag == 0) {
                    if (apiResponse != null && apiResponse.code() == 200) {
                        result = true;
                    }
                    listener.onToggled(result);
                } else {
                    if (apiResponse != null && (apiResponse.code() == 200 || apiResponse.code() == 401)) {
                        result = true;
                    }
                    listener.onToggled(result);
                }
                break;
        }
    }

}
