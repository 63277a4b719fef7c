/*
 * An immutable pair of flags, showLiveSwitcher and isChannelSwitch, with value equality, hashing
 * and a readable string over both.
 */
package valvovia;

public final class LiveState {
    public final boolean showLiveSwitcher;
    public final boolean isChannelSwitch;

    public LiveState(boolean showLiveSwitcher, boolean isChannelSwitch) {
        this.showLiveSwitcher = showLiveSwitcher;
        this.isChannelSwitch = isChannelSwitch;
    }

    /**
     * Equal when it is the same instance or another LiveState whose two flags both match; null or
     * any other type is unequal.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LiveState) {
                LiveState o = (LiveState) other;
                if (showLiveSwitcher == o.showLiveSwitcher && isChannelSwitch == o.isChannelSwitch) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes 31 * hash(showLiveSwitcher) + hash(isChannelSwitch); Boolean.hashCode gives
        // 1231 for true and 1237 for false, so (true, false) yields 31 * 1231 + 1237 = 39398.
        return Boolean.hashCode(isChannelSwitch) + (Boolean.hashCode(showLiveSwitcher) * 31);
    }

    public final String toString() {
        return "LiveState(showLiveSwitcher=" + this.showLiveSwitcher + ", isChannelSwitch=" + this.isChannelSwitch + ")";
    }
}
