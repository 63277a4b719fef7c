/*
 * Fixed set of four obstruction reasons. Their ordinals follow the declaration order, with
 * VIDEO_CONTROLS at 0 and OTHER at 3.
 */
package valvovia;

public enum ObstructionReason {

    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER;
}
