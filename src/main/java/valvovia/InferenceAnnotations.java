/*
 * Holds a shared set of the two qualified names kotlin.internal.NoInfer and kotlin.internal.Exact,
 * allowing a membership lookup.
 */
package valvovia;

import java.util.Set;

public abstract class InferenceAnnotations {
    public static final Set INFERENCE_ANNOTATIONS = ArraySets.toSet(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"), new QualifiedName("kotlin.internal.Exact")});
}
