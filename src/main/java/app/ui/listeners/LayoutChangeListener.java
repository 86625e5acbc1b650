/*
 * Layout-change listener that captures a base binder, its Div2View, a layout variables holder, a
 * binding context, a target view and two strings at construction. Android calls onLayoutChange
 * after a view's bounds change. Each call forwards everything captured, plus the changed view and
 * its new and old bounds, to the static DivBaseBinder.a.
 */
package app.ui.listeners;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.divs.DivBaseBinder;
import com.yandex.div.core.view2.divs.DivLayoutProviderVariablesHolder;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final View targetView;
    public final DivBaseBinder divBaseBinder;

    public final Div2View div2View;
    public final String firstVariable;

    public final DivLayoutProviderVariablesHolder variablesHolder;

    public final BindingContext bindingContext;

    public final String secondVariable;

    public LayoutChangeListener(View view, DivBaseBinder divBaseBinder, Div2View div2View, String firstVariable, DivLayoutProviderVariablesHolder divLayoutProviderVariablesHolder, BindingContext bindingContext, String secondVariable) {
        this.targetView = view;
        this.divBaseBinder = divBaseBinder;
        this.div2View = div2View;
        this.firstVariable = firstVariable;
        this.variablesHolder = divLayoutProviderVariablesHolder;
        this.bindingContext = bindingContext;
        this.secondVariable = secondVariable;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        BindingContext bindingContext = this.bindingContext;
        String str = this.secondVariable;
        // Arguments are passed by position: first the captured values, then the changed view, then
        // left, top, right and bottom, then the four old values, all in pixels relative to the
        // parent.
        DivBaseBinder.a(this.targetView, this.divBaseBinder, this.div2View, this.firstVariable, this.variablesHolder, bindingContext, str, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
