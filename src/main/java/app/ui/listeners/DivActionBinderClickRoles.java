package app.ui.listeners;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;
import com.yandex.div.json.expressions.Expression;

import app.div.Action;

import java.util.List;

/**
 * Moved from ActionClickHandler kind 0 and ClickHandler kind 0: DivKit's DivActionBinder click
 * handlers (DivActionBinder.c and DivActionBinder.f with the overflow menu), library code R8 merged
 * in. Nothing in the tree creates ActionClickHandler or ClickHandler with 0 (app/grammar/
 * WordCardAdapter.java creates them with 1 and 2). The lines are as they stood there.
 */
public final class DivActionBinderClickRoles {
    public static void actionClickHandlerKind0(Object first, Object second, Object thirdValue, Object fourth, Object fifthValue, View view) {
                DivActionBinder.c((Expression) first, (BindingContext) second, (DivActionBinder) thirdValue, (View) fourth, (List) fifthValue, view);
    }

    public static void clickHandlerKind0(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, View view) {
                DivActionBinder.f((DivActionBinder) first, (BindingContext) second, (View) third, (Action) fourth, (Expression) fifth, (OverflowMenuWrapper) sixth, view);
    }
}
