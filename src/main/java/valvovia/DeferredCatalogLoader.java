/*
 * Deferred Function0 that resolves the stored type reference through the repository's resolver,
 * using a config adjusted in two copy steps. invoke first copies the config with the simple type
 * of the member the navigator finds, or null when it finds none. It then copies again with the
 * flag provider's current isEnabled value. Nothing is computed at construction, so each call
 * follows the navigator and the flag as they stand at that moment.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class DeferredCatalogLoader implements Function0 {
    public final FlagProvider resolver;
    public final FiltersUiStateHolder repository;
    public final TypeAttributes config;
    public final TypeOwner navigator;
    public final TypeReference params;

    public DeferredCatalogLoader(FiltersUiStateHolder filtersUiStateHolder, TypeReference typeReference, TypeAttributes typeAttributes, TypeOwner typeOwner, FlagProvider flagProvider) {
        this.repository = filtersUiStateHolder;
        this.params = typeReference;
        this.config = typeAttributes;
        this.navigator = typeOwner;
        this.resolver = flagProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The repository's typeResolver must be a VideoDecoderHolder, or this cast throws
        // ClassCastException.
        VideoDecoderHolder videoDecoderHolder = (VideoDecoderHolder) this.repository.typeResolver;
        ResolvedMember memberDescriptor = this.navigator.findMember();
        SimpleTypeResult finalType = memberDescriptor != null ? memberDescriptor.getSimpleType() : null;
        TypeAttributes typeAttributes = this.config;
        TypeAttributes withType = TypeAttributes.copy(typeAttributes, null, false, null, finalType, 31);
        return videoDecoderHolder.resolve(this.params, TypeAttributes.copy(withType, null, this.resolver.isEnabled(), null, null, 59));
    }
}
