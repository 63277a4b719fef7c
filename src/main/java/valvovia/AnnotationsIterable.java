/*
 * Exposes a declaration's annotations as descriptors, passing each raw annotation value through a
 * memoized function created by the storage manager so a value converted once is not converted
 * again. getAnnotation tries the owner's own annotation first and falls back to the Java
 * annotation mapper when the owner has none or conversion yields null. Iteration yields the
 * converted annotations followed by one extra mapped annotation.
 */
package valvovia;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.collections.ArraysKt;

public final class AnnotationsIterable implements Payload {
    public final AnnotatedDeclaration annotationOwner;
    public final CacheMap cache;
    public final NotificationBuildHelper context;
    public final boolean fromSource;

    public AnnotationsIterable(NotificationBuildHelper context2, AnnotatedDeclaration annotationOwner2, boolean fromSource2) {
        context2.getClass();
        annotationOwner2.getClass();
        this.context = context2;
        this.annotationOwner = annotationOwner2;
        this.fromSource = fromSource2;
        // The memoized function is built once per instance, and getAnnotation and iterator both
        // convert through it.
        this.cache = ((LockBasedStorageManager) ((ResolverComponents) context2.components).storageManager).createMemoizedFunction(new DispatchingFunction(this, 18));
    }

    @Override
    public final AnnotationDescriptor getAnnotation(ClassId classId) {
        classId.getClass();
        AnnotatedDeclaration owner = this.annotationOwner;
        AnnotationValue annotationValue = owner.findAnnotation(classId);
        if (annotationValue != null) {
            AnnotationDescriptor descriptor = (AnnotationDescriptor) this.cache.invoke(annotationValue);
            if (descriptor != null) {
                return descriptor;
            }
        }
        AnnotationMapping mapping = JavaAnnotationMapper.defaultMapping;
        // Also reached when the owner carries the annotation but the cache returns null for it.
        return JavaAnnotationMapper.mapAnnotation(classId, owner, this.context);
    }

    @Override
    public final boolean isEmpty() {
        // Checks only the owner's raw list, so it can report empty while iteration still yields
        // the extra mapped annotation.
        return this.annotationOwner.getAnnotations().isEmpty();
    }

    @Override
    public final Iterator iterator() {
        AnnotatedDeclaration owner = this.annotationOwner;
        TransformingSequence mapped = Sequences.map(kotlin.collections.CollectionsKt.asSequence((Iterable) owner.getAnnotations()), this.cache);
        AnnotationMapping mapping = JavaAnnotationMapper.defaultMapping;
        JavaAnnotationDescriptor extra = JavaAnnotationMapper.mapAnnotation(StandardNames.EXTRA_ANNOTATION, owner, this.context);
        // Flattening puts the owner's converted annotations before the extra one, and the not-null
        // filter then removes any null entries.
        FilteringSequence filtered = Sequences.filterNotNull(SequenceFlattening.flatten(ArraysKt.asSequence(new Sequence[]{mapped, new LazyIterable(extra, 4)})));
        return new FilteringIterator(filtered);
    }

    @Override
    public final boolean containsAnnotation(ClassId classId) {
        return AnnotationsUtils.hasAnnotation(this, classId);
    }
}
