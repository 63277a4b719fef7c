/*
 * Functional interface that maps one double to another.
 */
package valvovia;

public interface DoubleUnaryOp {
    double apply(double d);
}
