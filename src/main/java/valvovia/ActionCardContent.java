/*
 * Builds an action card (title, message and two buttons) as a Kotlin Function2 that takes a
 * composer and an int flag word and returns Unit. With variant 0 it creates a second instance with
 * the same fields and variant 1 and passes it, under a constant key, to pyb.a with the card
 * background color. Any other variant emits the body: an outer node setup, a setup on
 * paddedModifier holding the title and message, and a row holding the buttons.
 */
package valvovia;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionCardContent implements Function2 {
    /**
     * 0 selects the colored wrapper; every other value, not only 1, reaches the body branch.
     */
    public final int variant;
    /**
     * May be null, in which case the body skips the title text but still makes its paired V and
     * p(false) calls.
     */
    public final String title;
    public final String message;
    public final ActionButton primaryButton;
    public final ActionButton secondaryButton;

    public ActionCardContent(String title, String message, ActionButton primaryButton, ActionButton secondaryButton, int variant) {
        this.variant = variant;
        this.title = title;
        this.message = message;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override  // kotlin.jvm.functions.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        switch(this.variant) {
            case 0: {
                // Wraps the card content (variant 1) in a colored container
                jm5 composer = (jm5)composerArg;
                if(composer.N(((int)(((Integer)changedArg))) & 1, (((int)(((Integer)changedArg))) & 3) != 2)) {
                    pyb.a(null, null, ColorTokens.cardBackground, 0L, 0.0f, x38.Q(0x9D628FF4, new ActionCardContent(this.title, this.message, this.primaryButton, this.secondaryButton, 1), composer), composer, 0xC00000, 123);
                }
                else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            default: {
                jm5 composer = (jm5)composerArg;
                if(composer.N(((int)(((Integer)changedArg))) & 1, (((int)(((Integer)changedArg))) & 3) != 2)) {
                    zl1 outerPolicy = xl1.a(h71.d, q1c.n, composer, 0);
                    int outerKeyHash = Long.hashCode(composer.T);
                    p59 outerLocals = composer.l();
                    zy7 modifier = zy7.b;
                    cz7 outerModifier = qs0.J(composer, modifier);
                    // Each of the three node setups uses the same order: Y(), then k(f17.T) when
                    // composer.S is set or i0() otherwise, then t6.M stores policy, locals, key
                    // hash and modifier. The two later setups use iy0.r for the hash step, which
                    // here is a boxed Integer plus t6.J.
                    composer.Y();
                    if(composer.S) {
                        composer.k(f17.T);
                    }
                    else {
                        composer.i0();
                    }
                    t6.M(outerPolicy, a3a.h, composer);
                    t6.M(outerLocals, a3a.g, composer);
                    Integer outerHashValue = outerKeyHash;
                    t6.M(outerHashValue, a3a.i, composer);
                    t6.J(composer);
                    t6.M(outerModifier, a3a.f, composer);
                    cz7 paddedModifier = qs0.Q(modifier, 24.0f, 20.0f, 24.0f, 0.0f, 8);
                    zl1 textPolicy = xl1.a(h71.d, q1c.n, composer, 0);
                    int textKeyHash = Long.hashCode(composer.T);
                    p59 textLocals = composer.l();
                    cz7 textModifier = qs0.J(composer, paddedModifier);
                    composer.Y();
                    if(composer.S) {
                        composer.k(f17.T);
                    }
                    else {
                        composer.i0();
                    }
                    t6.M(textPolicy, a3a.h, composer);
                    t6.M(textLocals, a3a.g, composer);
                    iy0.r(textKeyHash, composer, a3a.i, composer);
                    t6.M(textModifier, a3a.f, composer);
                    String titleText = this.title;
                    // Both title branches call V with a different constant and then p(false), so
                    // the two calls stay paired whichever branch runs.
                    if(titleText == null) {
                        composer.V(0x7CB3B85A);
                        composer.p(false);
                    }
                    else {
                        composer.V(0x7CAEEDEA);
                        y7c.b(titleText, qs0.Q(modifier, 0.0f, 0.0f, 0.0f, 16.0f, 7), 0L, sr.y(20), jf5.h, sr.x(0.15), null, null, 0L, 0, false, 0, 0, null, composer, 0x6186030, 0, 0x3FEAC);
                        composer.p(false);
                    }
                    y7c.b(this.message, null, ColorTokens.secondaryText, sr.y(16), null, sr.x(0.5), null, null, 0L, 0, false, 0, 0, null, composer, 0x6006000, 0, 0x3FEEA);
                    // The three p(true) calls match the three Y() setups in nesting order: this
                    // one ends the text setup, and the last two end the row and then the outer
                    // setup.
                    composer.p(true);
                    l00 arrangement = new l00(8.0f, true, new al(23));
                    cz7 rowModifier = qs0.M(new gz5(q1c.p), 16.0f);
                    rja rowPolicy = qja.a(arrangement, q1c.l, composer, 6);
                    int rowKeyHash = Long.hashCode(composer.T);
                    p59 rowLocals = composer.l();
                    cz7 rowMaterialized = qs0.J(composer, rowModifier);
                    composer.Y();
                    if(composer.S) {
                        composer.k(f17.T);
                    }
                    else {
                        composer.i0();
                    }
                    t6.M(rowPolicy, a3a.h, composer);
                    t6.M(rowLocals, a3a.g, composer);
                    iy0.r(rowKeyHash, composer, a3a.i, composer);
                    t6.M(rowMaterialized, a3a.f, composer);
                    // Paired with the p(false) right after the button loop.
                    composer.V(0xA7810E75);
                    // Primary and secondary buttons, tagged by their position
                    ArrayList buttons = a20.s(new ActionButton[]{this.primaryButton, this.secondaryButton});
                    int size = buttons.size();
                    // Index 0 is always the primary button and index 1 the secondary, so each gets
                    // its matching tag string through ed6.B. Each entry's onClick is read, and its
                    // content is drawn through ComposeLambdaDispatcher with the button and variant
                    // 3.
                    for(int index = 0; index < size; ++index) {
                        ActionButton actionButton = (ActionButton)buttons.get(index);
                        bs6.b(actionButton.onClick, ed6.B(zy7.b, (index == 0 ? "primaryButton" : "secondaryButton")), false, x38.d, null, xr8.a, x38.Q(0xB35D8CFA, new ComposeLambdaDispatcher(actionButton, 3), composer), composer, 0x30C00C00);
                    }
                    composer.p(false);
                    composer.p(true);
                    composer.p(true);
                }
                else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
