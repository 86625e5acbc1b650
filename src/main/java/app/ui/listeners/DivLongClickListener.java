/*
 * Long-click listener that stores an expression, a binding context, a DivActionBinder, a target
 * view and an action list. On each long click it passes them, with the pressed view, to the static
 * DivActionBinder.h.
 */
package app.ui.listeners;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class DivLongClickListener implements View.OnLongClickListener {

    public final Expression expression;
    public final BindingContext bindingContext;

    public final DivActionBinder divActionBinder;
    public final View targetView;

    public final List actions;

    public DivLongClickListener(View view, Expression expression, BindingContext bindingContext, DivActionBinder divActionBinder, List list) {
        this.expression = expression;
        this.bindingContext = bindingContext;
        this.divActionBinder = divActionBinder;
        this.targetView = view;
        this.actions = list;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The boolean that h returns goes back to Android to say whether the long click was
        // consumed.
        return DivActionBinder.h(this.expression, this.bindingContext, this.divActionBinder, this.targetView, this.actions, view);
    }
}
