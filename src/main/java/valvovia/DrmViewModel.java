package valvovia;

import com.zenrorio.phoenix.core.drm.DrmManager;

public final class DrmViewModel extends BaseViewModel {
    public static final int DEFAULT_STATE;
    public boolean initialized;
    public final DrmManager drmManager;
    public final StateHolder statusFlow;
    public final StateHolder resultFlow;

    static {
        DEFAULT_STATE = 0;
        ReflectionFactory.provider.classOf(DrmViewModel.class).simpleName();
    }

    /**
     * The status starts as a wrapped null, the result starts at the default state, and initialized
     * starts false.
     */
    public DrmViewModel(DrmManager drmManager) {
        this.drmManager = drmManager;
        StateHolder wrapNullable = AppUtils3.wrapNullable(null);
        this.statusFlow = wrapNullable;
        this.resultFlow = AppUtils3.wrapNullable(StateFactory2.createDefault());
    }
}
