/*
 * Holds one Android Context, set once by the constructor and exposed as a final field.
 */
package app.config8;

import android.content.Context;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context){
        this.context = context;
    }
}
