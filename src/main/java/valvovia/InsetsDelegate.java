/*
 * Forwards each inset update to the inherited insetsBuilder, converting both the type and the
 * insets value to platform form first.
 */
package valvovia;

public class InsetsDelegate extends InsetsHolder2 {
    @Override
    public void applyInsets(int type, WindowInsets2 insetsComposite) {
        insetsBuilder.setInsets(InsetsMapper.toPlatformType(type), insetsComposite.toPlatformInsets());
    }

    public InsetsDelegate(InsetsCompat windowInsetsControllerCompat) {
        super(windowInsetsControllerCompat);
    }

    public InsetsDelegate() {}
}
