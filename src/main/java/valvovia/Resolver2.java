/*
 * Single-method contract that maps a TypeApproximator to a SourceHolder4.
 */
package valvovia;

public interface Resolver2 {
    SourceHolder4 resolve(TypeApproximator typeApproximator);
}
