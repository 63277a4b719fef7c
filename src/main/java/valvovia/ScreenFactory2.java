/*
 * Presenter subclass whose createValue returns a new screen on every call. Types 0, 1 and 2 give
 * the primary, secondary and tertiary screens, and any other type gives the default screen.
 */
package valvovia;

/**
 * Creates the value selected by type.
 */
public final class ScreenFactory2 extends BasePresenter {
    public final int type;

    public ScreenFactory2(int type) {
        super(15);
        this.type = type;
    }

    @Override
    public final Object createValue() {
        switch (type) {
            case 0: return new PrimaryScreen();
            case 1: return new SecondaryScreen();
            case 2: return new TertiaryScreen();
            default: return new DefaultScreen();
        }
    }
}
