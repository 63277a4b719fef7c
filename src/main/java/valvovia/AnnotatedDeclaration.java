/*
 * A model element that exposes its annotations, both as a whole collection and looked up one at a
 * time by qualified name.
 */
package valvovia;

import java.util.Collection;

public interface AnnotatedDeclaration extends ModelElement {
    AnnotationValue findAnnotation(QualifiedName name);

    Collection getAnnotations();
}
