/*
 * Screens with fixed integer codes that are not contiguous: 2 and 6 are unused.
 */
package valvovia;

public enum Screen {
    ProfileScreen(1),
    PromoCodeScreen(3),
    PromoCodeErrorScreen(4),
    SettingsScreen(5),
    PinScreen(7);

    public final int code;

    Screen(int i) {
        this.code = i;
    }
}
