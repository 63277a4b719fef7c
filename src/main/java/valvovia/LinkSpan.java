/*
 * Clickable span whose click behaviour depends on the constructor used. The Function1 constructor
 * sets kind 1, and clicks go to a ClickCallback wrapping the function. The LinkTarget constructor
 * sets kind 0 and keeps the target.
 */
package valvovia;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class LinkSpan extends ClickableSpan {
    public final int kind;

    public final Object target;

    public LinkSpan(Function1 function1) {
        this.kind = 1;
        this.target = new ClickCallback(function1);
    }

    @Override
    public final void onClick(View widget) {
        // Every kind other than 0 takes the callback path and casts target to ClickCallback.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((LinkTarget) obj).getClass();
                return;
            default:
                ((ClickCallback) obj).onClick(widget);
                return;
        }
    }

    public LinkSpan(LinkTarget linkTarget) {
        this.kind = 0;
        this.target = linkTarget;
    }
}
