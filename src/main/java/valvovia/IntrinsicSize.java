/*
 * Names the two intrinsic size choices, Min and Max.
 */
package valvovia;

public enum IntrinsicSize {
    Min,
    Max
}
