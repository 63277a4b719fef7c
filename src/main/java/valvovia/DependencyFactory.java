/*
 * Resolves one dependency from a Koin scope each time it is invoked, with kind choosing the type:
 * 0 gives LicenseCache, 1 gives PinVerificationUseCase, and any other value gives TokenStore.
 */
package valvovia;

import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function0;

public final class DependencyFactory implements Function0 {
    public final int kind;
    public final Scope scope;
    public DependencyFactory(Scope scope, int kind) {
        this.kind = kind;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The lookup passes no qualifier and no parameters, so the scope's unqualified
                // definition for the class is used.
                return (LicenseCache) this.scope.get(Reflection.getOrCreateKotlinClass(LicenseCache.class), null, null);
            }
            case 1: {
                return (PinVerificationUseCase) this.scope.get(Reflection.getOrCreateKotlinClass(PinVerificationUseCase.class), null, null);
            }
            default: {
                return (TokenStore) this.scope.get(Reflection.getOrCreateKotlinClass(TokenStore.class), null, null);
            }
        }
    }
}
