/*
 * Feature implementation with no members of its own.
 */
package valvovia;

public final class EmptyFeatureImpl implements Feature {
}
