/*
 * Creates view models by kind and ignores the requested class. Kind 0 yields a FlaggedViewModel
 * built with true, and any other kind yields a DefaultViewModel.
 */
package valvovia;

public final class ViewModelFactory implements ViewModelCreator {
    public final int kind;

    public ViewModelFactory(int i) {
        this.kind = i;
    }

    @Override
    public final BaseViewModel create(Class modelClass) {
        switch(this.kind) {
            case 0: {
                return new FlaggedViewModel(true);
            }
            default: {
                return new DefaultViewModel();
            }
        }
    }
}
