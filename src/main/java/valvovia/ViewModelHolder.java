/*
 * Subclass of ViewModelHolderBase that keeps the ViewModelSource passed to its constructor.
 */
package valvovia;

public final class ViewModelHolder extends ViewModelHolderBase {
    public final ViewModelSource dataSource;

    public ViewModelHolder(ViewModelSource dataSource) {
        this.dataSource = dataSource;
    }
}
