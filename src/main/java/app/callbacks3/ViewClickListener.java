/*
 * Callback reporting a click on an Android View, passing that view.
 */
package app.callbacks3;

import android.view.View;

public interface ViewClickListener {
    void onViewClicked(View v);
}
