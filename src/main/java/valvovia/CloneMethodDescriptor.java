/*
 * A synthetic member scope that supplies exactly one function, named "clone", for its owning
 * class. Each getFunctions call builds a new function declaration on the owner and initializes it
 * with the owner's this-receiver, three empty lists, the built-ins' Any default type as its type,
 * open modality and protected visibility.
 */
package valvovia;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CloneMethodDescriptor extends SyntheticMemberScope {
    public static final DeclarationName CLONE_NAME = DeclarationName.create("clone");

    @Override
    public List getFunctions() {
        AnnotationSet annotations = Defaults2.DEFAULT_FACTORY;
        DeclaringClass declaringClass = this.owner;
        FunctionDeclaration function = FunctionDeclaration.create(declaringClass, CLONE_NAME, 1, annotations);
        ReceiverParameter receiver = declaringClass.getThisReceiver();
        // One empty list instance is reused for all three list arguments of initialize.
        List empty = CollectionsKt.emptyList();
        function.initialize(null, receiver, empty, empty, empty, DeclarationUtils.getBuiltIns(declaringClass).getAny().getDefaultType(), ModalityKind.OPEN, VisibilityKinds.PROTECTED);
        return kotlin.collections.CollectionsKt.listOf(function);
    }

    public CloneMethodDescriptor(LazyStorage storage, DeclaringClass declaringClass) {
        super(storage, declaringClass);
    }
}
