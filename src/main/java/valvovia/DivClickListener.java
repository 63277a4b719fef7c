/*
 * Click listener that replays a stored set of div click actions. The view, enabled expression,
 * binding context, action binder and action list are captured once at construction. Each click
 * forwards them, together with the view that was actually clicked, to DivActionBinder.c.
 */
package valvovia;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class DivClickListener implements View.OnClickListener {
    public final Expression isEnabled;
    public final BindingContext bindingContext;
    public final DivActionBinder actionBinder;
    public final View view;
    public final List clickActions;

    public DivClickListener(View view, Expression expression, BindingContext bindingContext, DivActionBinder divActionBinder, List list) {
        this.isEnabled = expression;
        this.bindingContext = bindingContext;
        this.actionBinder = divActionBinder;
        this.view = view;
        this.clickActions = list;
    }

    @Override
    public final void onClick(View view) {
        DivActionBinder.c(this.isEnabled, this.bindingContext, this.actionBinder, this.view, this.clickActions, view);
    }
}
