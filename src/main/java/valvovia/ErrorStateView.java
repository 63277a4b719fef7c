package valvovia;

/** A screen's error/empty state view (IllustratedErrorView, FullscreenErrorTextView): shown with a message and icon, or hidden. */
public interface ErrorStateView {
    void update(boolean visibility, String message, Integer icon);

    void hide();
}
