package app.ads.factory

import android.content.DialogInterface
import app.adprompt.AdPromptHandler
import com.vungle.ads.internal.presenter.f_2
import yads.o90

/**
 * Types 4 and 5 of the merged app.ads.factory.TestModeDialogClickListener, moved here beside it: the Vungle
 * SDK's presenter dialog listener and a Yandex Ads prompt listener (library code R8 merged in, no app caller).
 * An earlier round had dropped these lines; they are as they stood in the first commit.
 */
class AdSdkPromptDialogClickListener(val target: Any, val type: Int) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (type) {
                4 -> {
                    f_2.a(target as f_2, dialog, which)
                }

                5 -> {
                    o90.a(target as AdPromptHandler, dialog, which)
                }
            }
        }
}
