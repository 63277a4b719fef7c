/*
 * Wraps another drawable constant state so each new drawable comes back inside a wrapper that
 * receives the inner drawable's callbacks.
 */
package valvovia;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState wrapped;

    public WrappedConstantState(Drawable.ConstantState constantState) {
        this.wrapped = constantState;
    }

    /**
     * Theme support and changing configurations come straight from the wrapped state.
     */
    @Override
    public final boolean canApplyTheme() {
        return this.wrapped.canApplyTheme();
    }

    @Override
    public final int getChangingConfigurations() {
        return this.wrapped.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        // The wrapper is created empty, given the inner drawable, then set as its callback so
        // invalidation and scheduling requests reach the wrapper.
        WrappedDrawable wrappedDrawable = new WrappedDrawable(null);
        Drawable drawable = this.wrapped.newDrawable();
        wrappedDrawable.drawable = drawable;
        drawable.setCallback(wrappedDrawable.callback);
        return wrappedDrawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        // Same steps as newDrawable(), with the resources passed to the wrapped state.
        WrappedDrawable wrappedDrawable = new WrappedDrawable(null);
        Drawable drawable = this.wrapped.newDrawable(resources);
        wrappedDrawable.drawable = drawable;
        drawable.setCallback(wrappedDrawable.callback);
        return wrappedDrawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        // Same again, passing both resources and theme.
        WrappedDrawable wrappedDrawable = new WrappedDrawable(null);
        Drawable drawable = this.wrapped.newDrawable(resources, theme);
        wrappedDrawable.drawable = drawable;
        drawable.setCallback(wrappedDrawable.callback);
        return wrappedDrawable;
    }
}
