/*
 * One Parcelable creator class serves nine saved-state kinds, chosen by the type value given at
 * construction. Values 0 to 7 select specific classes, and any other value selects
 * PagerSavedState. createFromParcel and newArray switch on the same value, so each creator reads
 * and allocates exactly one kind. The class-loader overload passes its loader to every nested
 * read, while the plain overload passes null.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;

public final class SwitchParcelableCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Selects the created kind; fixed for the creator's lifetime.
     */
    public final int type;

    public SwitchParcelableCreator(int type) {
        this.type = type;
    }

    /**
     * Reads the stored value, then an int that picks the mutation policy: 0 gives structural, 1
     * referential and 2 AppUtils2.KIND_14. For example, 3 matches no policy and is reported as an
     * illegal state that includes the number.
     */
    public static ParcelableMutableState readStateRecord(Parcel parcel, ClassLoader classLoader) {
        // Without a supplied loader, the value is read with this class's own class loader.
        Object readValue = parcel.readValue(classLoader != null ? classLoader : SwitchParcelableCreator.class.getClassLoader());
        int readInt = parcel.readInt();
        MutationPolicy policy = readInt != 0 ? readInt != 1 ? readInt != 2 ? null : AppUtils2.KIND_14 : Listeners.REFERENTIAL_POLICY : Listeners.STRUCTURAL_POLICY;
        if (policy != null) {
            return new ParcelableMutableState(readValue, policy);
        }
        DispatchAdapter.throwIllegalState("Unsupported MutableState policy " + readInt + " was restored");
        return null;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        ViewSavedState savedState = null;
        switch (this.type) {
            case 0:
                return readStateRecord(parcel, null);
            case 1:
                // A present superState is rejected; when it is absent, the shared EMPTY_STATE is
                // returned instead of a new object.
                if (parcel.readParcelable(null) == null) {
                    savedState = EmptyViewSavedState.EMPTY_STATE;
                } else {
                    DispatchAdapter.throwIllegalState("superState must be null");
                }
                return savedState;
            case 2:
                return new CompoundSavedState(parcel, null);
            case 3:
                return new ExpandableSavedState(parcel, null);
            case 4:
                return new NavigationSavedState(parcel, null);
            case 5:
                return new PanelSavedState(parcel, null);
            case 6:
                return new SliderSavedState(parcel, null);
            case 7:
                return new SavedState(parcel, null);
            default:
                // The extra fields are read after the constructor's own reads, in the order
                // viewId, currentItem, adapterState, which must match the order in which the state
                // was written.
                PagerSavedState pagerSavedState = new PagerSavedState(parcel, null);
                pagerSavedState.viewId = parcel.readInt();
                pagerSavedState.currentItem = parcel.readInt();
                pagerSavedState.adapterState = parcel.readParcelable(null);
                return pagerSavedState;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ParcelableMutableState[i];
            case 1:
                return new EmptyViewSavedState[i];
            case 2:
                return new CompoundSavedState[i];
            case 3:
                return new ExpandableSavedState[i];
            case 4:
                return new NavigationSavedState[i];
            case 5:
                return new PanelSavedState[i];
            case 6:
                return new SliderSavedState[i];
            case 7:
                return new SavedState[i];
            default:
                return new PagerSavedState[i];
        }
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.type) {
            case 0:
                return readStateRecord(parcel, classLoader);
            case 1:
                ViewSavedState savedState;
                if (parcel.readParcelable(classLoader) == null) {
                    savedState = EmptyViewSavedState.EMPTY_STATE;
                } else {
                    DispatchAdapter.throwIllegalState("superState must be null");
                    savedState = null;
                }
                return savedState;
            case 2:
                return new CompoundSavedState(parcel, classLoader);
            case 3:
                return new ExpandableSavedState(parcel, classLoader);
            case 4:
                return new NavigationSavedState(parcel, classLoader);
            case 5:
                return new PanelSavedState(parcel, classLoader);
            case 6:
                return new SliderSavedState(parcel, classLoader);
            case 7:
                return new SavedState(parcel, classLoader);
            default:
                PagerSavedState pagerSavedState = new PagerSavedState(parcel, classLoader);
                pagerSavedState.viewId = parcel.readInt();
                pagerSavedState.currentItem = parcel.readInt();
                pagerSavedState.adapterState = parcel.readParcelable(classLoader);
                return pagerSavedState;
        }
    }
}
