/*
 * Immutable state for an error screen. It records whether a refresh is running and which error
 * message is shown. equals, hashCode and toString cover both fields, so two states match only when
 * the flag and the message both match.
 */
package valvovia;

public final class ErrorState3 implements RefreshableState {

    public final boolean isRefreshing;
    public final ErrorMessage errorText;

    public ErrorState3(final boolean isRefreshing, final ErrorMessage errorText) {
        this.isRefreshing = isRefreshing;
        this.errorText = errorText;
    }

    @Override
    public boolean isRefreshing() {
        return isRefreshing;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ErrorState3)) {
            return false;
        }

        final ErrorState3 error = (ErrorState3) o;
        // errorText must be non-null here and in hashCode, or a NullPointerException is thrown.
        return isRefreshing == error.isRefreshing && errorText.equals(error.errorText);
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(isRefreshing);
        // Standard 31-multiplier combination: for isRefreshing true, Boolean.hashCode gives 1231,
        // so the result is 31 * 1231 + the message hash.
        result = 31 * result + errorText.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Error(isRefreshing=" + isRefreshing + ", errorText=" + errorText + ")";
    }
}
