/*
 * Describes one parameter: its type, raw annotations, optional name and vararg flag. Annotation
 * lookup and listing delegate to AnnotationUtils over the stored array. toString joins the class
 * name, an optional vararg marker, the name and the type.
 */
package valvovia;

import java.lang.annotation.Annotation;
import java.util.Collection;

public final class ParameterInfo extends AnnotatedElementBase implements AnnotatedDeclaration {
    public final ParameterType parameter;
    public final Annotation[] annotations;
    public final String name;
    public final boolean vararg;

    public ParameterInfo(ParameterType parameter, Annotation[] annotations, String name, boolean vararg) {
        this.parameter = parameter;
        this.annotations = annotations;
        this.name = name;
        this.vararg = vararg;
    }

    @Override
    public AnnotationValue findAnnotation(ClassId classId) {
        return AnnotationUtils.findAnnotation(this.annotations, classId);
    }

    @Override
    public Collection getAnnotations() {
        return AnnotationUtils.getAnnotations(this.annotations);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(ParameterInfo.class.getName());
        sb.append(": ");
        sb.append(this.vararg ? "vararg " : "");
        // A null name is appended as the text null; otherwise the name is wrapped with Name.of
        // before appending.
        sb.append(this.name != null ? Name.of(this.name) : null);
        sb.append(": ");
        sb.append(this.parameter);
        return sb.toString();
    }
}
