package app.ads.factory

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.contact.ContactFragment
import app.support.SupportContactInfo
import app.utils.CommonUtils
import kotlinx.coroutines.launch

/**
 * Kind 10 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class SupportContactClickLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            10 -> {
                val fragment: Fragment = first as ContactFragment
                val contact = second as SupportContactInfo
                // 0 opens an email chooser to the support address and 1 opens a support page. Any
                // other value does nothing.
                when (p0 as Int) {
                    0 -> {
                        val subject = fragment.getString(2131954237)
                        val intent = Intent("android.intent.action.SENDTO")
                        intent.setData(Uri.parse("mailto:" + contact.email))
                        intent.putExtra("android.intent.extra.SUBJECT", subject)
                        intent.putExtra("android.intent.extra.TEXT", contact.body)
                        // A failed launch is swallowed, e.g. when no app can handle the intent.
                        runCatching {
                            fragment.startActivity(Intent.createChooser(intent, fragment.getString(2131954074)))
                        }
                    }
                    1 -> {
                        val context = fragment.requireContext()
                        CommonUtils.openUrl(context, "https://m.me/support.page")
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
