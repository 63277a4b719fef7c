/*
 * Lazily loads one of three results, chosen by variant. Variants 0 and 1 ask a member loader's
 * annotation loader for annotations (0) or parameter annotations (1) at the given index. They
 * return an empty list when the owner has no container or nothing is loaded. Any other variant
 * looks up a qualifier value for one type-qualifier entry by applicability.
 */
package valvovia;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LazyResultProvider implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final int index;

    /**
     * Argument order differs from field order: the variant is the last argument, the index the
     * third.
     */
    public LazyResultProvider(Object obj, Object obj2, int i, int i2) {
        this.variant = i2;
        this.first = obj;
        this.second = obj2;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object result = null;
        int i = this.index;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.variant) {
            case 0:
                MemberLoader memberLoader = (MemberLoader) obj2;
                ProtoMessage message = (ProtoMessage) obj;
                LoaderContext context = memberLoader.context;
                // containerOf may return null, and the result then falls back to an empty list
                // below.
                nsk.ads.sdk.library.configurator.net.download.downloaders.parent.a container = memberLoader.containerOf((Container) context.owner);
                if (container != null) {
                    // The loaded annotations are copied into a list.
                    result = kotlin.collections.CollectionsKt.toList((Iterable) ((LoaderComponents) context.components).annotationLoader.loadAnnotations(container, message, i));
                }
                return result == null ? CollectionsKt.emptyList() : result;
            case 1:
                MemberLoader memberLoader2 = (MemberLoader) obj2;
                ProtoMessage message2 = (ProtoMessage) obj;
                LoaderContext context2 = memberLoader2.context;
                nsk.ads.sdk.library.configurator.net.download.downloaders.parent.a container2 = memberLoader2.containerOf((Container) context2.owner);
                if (container2 != null) {
                    result = ((LoaderComponents) context2.components).annotationLoader.loadParameterAnnotations(container2, message2, i);
                }
                return result == null ? CollectionsKt.emptyList() : result;
            default:
                AdPlayerController adPlayerController = (AdPlayerController) obj2;
                // Example: if the entry has a qualifier and the applicability is anything but
                // TYPE_PARAMETER_BOUNDS, the lookup target becomes TYPE_USE. Otherwise the stored
                // applicability is used as is.
                TypeQualifierEntry entry = (TypeQualifierEntry) ((ArrayList) obj).get(i);
                int noQualifier = entry.qualifier == null ? 1 : 0;
                QualifierApplicability applicability = (QualifierApplicability) adPlayerController.presenter;
                int parameterBounds = applicability == QualifierApplicability.TYPE_PARAMETER_BOUNDS ? 1 : 0;
                QualifierApplicability target = noQualifier == 0 && parameterBounds == 0 ? QualifierApplicability.TYPE_USE : applicability;
                QualifierMap defaults = entry.defaultQualifiers;
                // Unlike the other variants, this one returns null when the entry has no default
                // qualifiers or the map has no value for the target.
                return defaults != null ? (QualifierValue) defaults.map.get(target) : result;
        }
    }
}
