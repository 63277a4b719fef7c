/*
 * Immutable wrapper around one DependencySource given at construction.
 */
package valvovia;

public final class DependencyHolder {
    public final DependencySource dependency;

    public DependencyHolder(DependencySource dependency) {
        this.dependency = dependency;
    }
}
