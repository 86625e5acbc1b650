package app.gamification

import android.graphics.drawable.BitmapDrawable
import java.io.File

/**
 * Moved from [SubscriptionHelper] (app.gamification): a Glide file encoder (encode m, getEncodeStrategy o), library code that R8 merged into
 * SubscriptionHelper with no app creator. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the slots they read and a constructor that sets them.
 */
class GlideFileEncoder {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }


    fun m(data: Any, file: File, options: Z2.j_2): Boolean {
        val resource = data as b3.B_2
        return (secondary as i3.b_2).m(
            i3.d_2((resource.get() as BitmapDrawable).bitmap, primary as c3.a_2),
            file,
            options
        )
    }


    fun o(options: Z2.j_2): Int {
        return 2
    }
}
