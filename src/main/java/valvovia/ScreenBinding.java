package valvovia;

/** Marks a screen's holder of its bound views (ToolbarViews, ViewRefs); callers use no member of it. */
public interface ScreenBinding {
}
