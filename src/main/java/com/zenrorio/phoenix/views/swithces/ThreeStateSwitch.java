/*
 * Three-option switch built from three TextViews: the constructor reads three labels from
 * attributes, and onFinishInflate inflates the child layout, binds the views, sets the labels and
 * wires clicks. A click marks that TextView active through setActivePosition and then posts the
 * matching SwitchPosition to currentPositionLive, which observers read through
 * getCurrentPositionLive. The switches list and both text colours are lazy and read the binding or
 * context on first use, so setActivePosition must not be called before onFinishInflate has
 * assigned binding.
 */
package com.zenrorio.phoenix.views.swithces;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.Iterator;
import java.util.List;

import valvovia.MainThreadLiveData;
import valvovia.StyleableIds;
import valvovia.SwitchPosition;
import valvovia.TextViewsBinding;
import valvovia.ViewExtensions;

public final class ThreeStateSwitch extends ConstraintLayout{
    public static final int initialPosition = 0;

    public SwitchPosition activePosition;

    public final int defStyleRes = R.style.ThreeStateSwitchStyle;

    public final List<String> labels;

    /**
     * LazyThreadSafetyMode.NONE does no locking, so these values are computed on first access
     * without guarding against two threads reading them at once.
     */
    public final Lazy inactiveTextColor = LazyKt.lazy(LazyThreadSafetyMode.NONE,
            () -> getContext().getColor(ViewExtensions.resolveColorRes(getContext(), R.attr.commonTextSecondaryColor, R.color.commonTextSecondary)));
    public final Lazy activeTextColor = LazyKt.lazy(LazyThreadSafetyMode.NONE,
            () -> getContext().getColor(ViewExtensions.resolveColorRes(getContext(), R.attr.commonWhite, R.color.commonWhite)));
    /**
     * This order fixes the index each TextView has for labels and for SwitchPosition ordinals.
     */
    public final Lazy switches = LazyKt.lazy(LazyThreadSafetyMode.NONE,
            () -> CollectionsKt.listOf(new TextView[]{
                    (TextView) this.binding.primary,
                    (TextView) this.binding.backButton,
                    (TextView) this.binding.secondary
            })
    );
    public final MainThreadLiveData<SwitchPosition> currentPositionLive = new MainThreadLiveData<>();

    public TextViewsBinding binding;


    public ThreeStateSwitch(Context context) {
        // Mask 14 has bit 2 set, so the three-argument constructor discards attrs; mask 12 below
        // has bit 2 clear and keeps them.
        this(context, null, 14);
    }

    public ThreeStateSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 12);
    }

    public ThreeStateSwitch(Context context, @Nullable AttributeSet attrs, int defaultsMask) {
        // Bit 2 of the mask means no attribute set was passed
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0, R.style.ThreeStateSwitchStyle);
        if ((defaultsMask & 2) != 0) {
            attrs = null;
        }

        // Labels are read at indices 0 to 2; a missing label yields an empty string, so labels
        // always holds three entries.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.threeStateSwitch, 0, 0);
        try {
            String first = typedArray.getString(0);
            String second = typedArray.getString(1);
            String third = typedArray.getString(2);
            labels = CollectionsKt.listOf(new String[]{
                    first == null ? "" : first,
                    second == null ? "" : second,
                    third == null ? "" : third
            });
        } finally {
            // Recycling in finally releases the TypedArray even if reading a label throws.
            typedArray.recycle();
        }
    }

    private int getActiveTextColor() {
        return ((Number) activeTextColor.getValue()).intValue();
    }

    private int getInactiveTextColor() {
        return ((Number) inactiveTextColor.getValue()).intValue();
    }

    private List<TextView> getSwitches() {
        return (List<TextView>) switches.getValue();
    }

    public LiveData<SwitchPosition> getCurrentPositionLive() {
        return currentPositionLive;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Inflating through a ContextThemeWrapper built on ThreeStateSwitchStyle applies that
        // style's theme values to the inflated children.
        LayoutInflater.from(new ContextThemeWrapper(getContext(), defStyleRes))
                .inflate(R.layout.view_three_state_switch, this);

        // missingId follows the lookup in progress, so the exception below names the first of
        // center, left or right that is absent.
        int missingId = R.id.center;
        TextView centerView = ViewBindings.findChildViewById(this, R.id.center);
        if (centerView != null) {
            missingId = R.id.left;
            TextView leftView = ViewBindings.findChildViewById(this, R.id.left);
            if (leftView != null) {
                missingId = R.id.right;
                TextView rightView = ViewBindings.findChildViewById(this, R.id.right);
                if (rightView != null) {
                    binding = new TextViewsBinding(this, centerView, leftView, rightView);

                    // Sets the labels on the switches
                    int index = 0;
                    Iterator<String> iterator = labels.iterator();
                    while (iterator.hasNext()) {
                        String label = iterator.next();
                        int nextIndex = index + 1;
                        if (index >= 0) {
                            String str = label;
                            ((TextView)getSwitches().get(index)).setText(str);
                            index = nextIndex;
                        } else {
                            CollectionsKt.throwIndexOverflow();
                        }
                    }

                    // Attaches click listeners
                    int position = 0;
                    for (Object obj : getSwitches()) {
                        int nextPosition = position + 1;
                        if (position >= 0) {
                            // Position i maps to SwitchPosition.values()[i], so the enum's first
                            // three constants must follow the switches order; each listener
                            // captures its own constant.
                            SwitchPosition clicked = SwitchPosition.values()[position];
                            ((TextView)obj).setOnClickListener(v -> { setActivePosition(clicked); currentPositionLive.setValue(clicked); });
                            position = nextPosition;
                        } else {
                            CollectionsKt.throwIndexOverflow();
                        }
                    }
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public void setActivePosition(SwitchPosition newPosition) {
        // On the first call activePosition is null, so no previous view is reset and the other two
        // keep the colour from the layout.
        TextView prevTextView = activePosition == null ? null : getSwitches().get(activePosition.ordinal());

        if (prevTextView != null) {
            prevTextView.setTextColor(getInactiveTextColor());
            prevTextView.setSelected(false);
        }

        // Choosing the position that is already active resets it and then marks it again, so it
        // ends selected. Called directly, this method does not post to currentPositionLive; only
        // clicks do.
        activePosition = newPosition;

        TextView newTextView = getSwitches().get(newPosition.ordinal());
        newTextView.setTextColor(getActiveTextColor());
        newTextView.setSelected(true);
    }
}
