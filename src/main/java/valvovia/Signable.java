/*
 * Reference type that combines callable, declaration and function references and adds a string
 * signature.
 */
package valvovia;

public interface Signable extends CallableRef, DeclarationRef, FunctionRef {
    String getSignature();
}
