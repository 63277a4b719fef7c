/*
 * Immutable value holding one flag, exposed through IntegrationState as getIsPinInstalled.
 * Equality, hash and text form all depend on that flag alone.
 */
package valvovia;

public final class ServerIntegration implements IntegrationState {

    public final boolean isPinInstalled;

    public ServerIntegration(boolean isPinInstalled) {
        this.isPinInstalled = isPinInstalled;
    }

    @Override
    public final boolean getIsPinInstalled() {
        return this.isPinInstalled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any other IntegrationState, even one with the same flag, is unequal, because only
        // ServerIntegration instances can match.
        if (!(obj instanceof ServerIntegration)) {
            return false;
        }
        return this.isPinInstalled == ((ServerIntegration) obj).isPinInstalled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isPinInstalled);
    }

    @Override
    public final String toString() {
        return "ServerIntegration(isPinInstalled=" + this.isPinInstalled + ")";
    }
}
