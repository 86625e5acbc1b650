package app.click

import android.view.View
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.json.expressions.Expression

/**
 * Kind 9 of the merged app.click.ClickDispatcher, moved here beside it: DivKit's action-expression click (a
 * library role that R8 merged into this listener, no app caller). An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class DivActionExpressionClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            9 -> {
                val action = target as Expression<*>
                val bindingContext = argument as BindingContext
                DivActionBinder.a(action, bindingContext, view)
            }
        }
    }
}
