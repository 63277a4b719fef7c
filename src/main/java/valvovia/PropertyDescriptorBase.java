/*
 * Shared base for property accessor descriptors. Subclasses supply the owning property and
 * optional accessor metadata. Visibility and modality come from the metadata when it holds them
 * and otherwise from the property. Annotations come from the JVM method behind the caller's
 * member, and copying is refused.
 */
package valvovia;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.List;
import kotlin.collections.ArraysKt;

public abstract class PropertyDescriptorBase extends CallableDescriptorBase implements AccessorDescriptor, MemberDescriptor {
    public PropertyDescriptorBase() {
        super(DescriptorKind.DECLARATION);
    }

    @Override
    public final CallableMember copy(DeclarationDescriptor owner, DescriptorKind kind) {
        // Throws for any arguments; callers have to copy the owning property instead.
        throw new IllegalStateException("Property accessors can only be copied by copying the corresponding property");
    }

    @Override
    public final List getAnnotations() {
        // Skips reflection when the property is known to carry no annotations.
        if (DescriptorChecks.hasNoAnnotations(getProperty())) {
            return EmptyLists.EMPTY;
        }
        // Annotations are taken from the JVM method behind the accessor, if there is one.
        Member member = getCaller().getMember();
        List list = null;
        AccessibleObject object;
        // Only a Method is read. A field, constructor or other member behind the caller gives no
        // annotations.
        if (member instanceof Method) {
            object = (Method) member;
        } else {
            object = null;
        }
        if (object != null) {
            Annotation[] annotations = object.getAnnotations();
            if (annotations != null) {
                list = ArraysKt.toList(annotations);
            }
        }
        // A missing member or null array becomes the empty list before repeatable containers are
        // unwrapped.
        return AnnotationUtils.unwrapRepeatable(list == null ? EmptyLists.EMPTY : list);
    }

    @Override
    public final List getTypeParameters() {
        return getProperty().getTypeParameters();
    }

    @Override
    public final Visibility getVisibility() {
        AccessorMetadata metadata = getAccessorMetadata();
        // Falls back to the property's visibility when the metadata is null, holds no visibility,
        // or converts to null.
        if (metadata != null) {
            MetadataVisibility metadataVisibility =
                    (MetadataVisibility) AccessorAttributes.VISIBILITY.getValue(metadata, AccessorAttributes.PROPERTIES[44]);
            if (metadataVisibility != null) {
                Visibility visibility = MetadataConversions.toVisibility(metadataVisibility);
                if (visibility != null) {
                    return visibility;
                }
            }
        }
        return getProperty().getVisibility();
    }

    @Override
    public final boolean isExternal() {
        AccessorMetadata metadata = getAccessorMetadata();
        // Null metadata means not external. isInline below follows the same rule.
        return metadata != null && AccessorAttributes.IS_EXTERNAL.getBoolean(metadata, AccessorAttributes.PROPERTIES[47]);
    }

    /**
     * Accessors here are never infix, operator or suspend, whatever their metadata says.
     */
    @Override
    public final boolean isInfix() {
        return false;
    }

    @Override
    public final boolean isInline() {
        AccessorMetadata metadata = getAccessorMetadata();
        return metadata != null && AccessorAttributes.IS_INLINE.getBoolean(metadata, AccessorAttributes.PROPERTIES[48]);
    }

    @Override
    public final boolean isOperator() {
        return false;
    }

    @Override
    public final boolean isSuspend() {
        return false;
    }

    @Override
    public final Modality getModality() {
        AccessorMetadata metadata = getAccessorMetadata();
        // Same fallback as visibility: the metadata's modality if set, otherwise the property's.
        if (metadata != null) {
            Modality modality = (Modality) AccessorAttributes.MODALITY.getValue(metadata, AccessorAttributes.PROPERTIES[45]);
            if (modality != null) {
                return modality;
            }
        }
        return getProperty().getModality();
    }

    @Override
    public final ReceiverParameter getReceiverParameter() {
        // Accessors of this base report no receiver parameter.
        return null;
    }

    @Override
    public final DeclarationDescriptor getContainingDeclaration() {
        // Containing declaration and source both come from the owning property.
        return getProperty().containingDeclaration;
    }

    @Override
    public final Object getSource() {
        return getProperty().source;
    }

    /**
     * May return null; the metadata-based answers then use the property or a fixed default.
     */
    public abstract AccessorMetadata getAccessorMetadata();

    public abstract PropertyDescriptor getProperty();
}
