/*
 * A parcelable collection of offer groups that can flatten them into one product list or derive a
 * new collection by transforming each group's offers. A transform maps every group, drops groups
 * whose offers come back empty and returns a new Products, leaving this one's list unchanged.
 * Parceling writes the group count followed by each group, and CREATOR is an OfferParcelCreator
 * built with 18.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class Products implements ProductCollection {
    public static final Parcelable.Creator<Products> CREATOR = new OfferParcelCreator(18);
    public final ArrayList<OfferGroup> offerGroups;

    static {
        OfferGroupCompanion companion = OfferGroup.Companion;
    }

    public Products(ArrayList<OfferGroup> arrayList) {
        this.offerGroups = arrayList;
    }

    @Override
    public ProductCollection transformProducts(Function1 function1) {
        Iterable iterable = this.offerGroups;
        ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            OfferGroup offerGroup = (OfferGroup) it.next();
            // Each group becomes a copy whose offers are the function's result for that group's
            // current offers.
            arrayList.add(OfferGroup.copy$default(offerGroup, (List) function1.invoke(offerGroup.offers), null, 23));
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object offerGroupObj : arrayList) {
            // A group whose transformed offers are empty is dropped, so a filter that removes
            // every offer of a group removes the group too; the remaining groups keep their order.
            if (!((Collection) ((OfferGroup) offerGroupObj).offers).isEmpty()) {
                arrayList2.add(offerGroupObj);
            }
        }
        return new Products(arrayList2);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Equality and hashing depend only on the offer group list, which ArrayList compares element
     * by element.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Products) {
                Products o = (Products) other;
                if (this.offerGroups.equals(o.offerGroups)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public List getOfferGroups() {
        return this.offerGroups;
    }

    public int hashCode() {
        return this.offerGroups.hashCode();
    }

    public String toString() {
        return "Products(offerGroups=" + this.offerGroups + ")";
    }

    @Override
    public ArrayList getProducts() {
        // Concatenates the offers of every group, in group order, into a new list, so adding to or
        // removing from the result leaves the groups alone.
        ArrayList arrayList = new ArrayList();
        Iterator it = this.offerGroups.iterator();
        while (it.hasNext()) {
            CollectionAdds.addAll(StateFactory2.toIterable(((OfferGroup) it.next()).offers), arrayList);
        }
        return arrayList;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Fails fast with a NullPointerException when the parcel is null.
        dest.getClass();
        ArrayList<OfferGroup> arrayList = this.offerGroups;
        // The group count is written before the groups, and each group then writes itself with the
        // same flags.
        dest.writeInt(arrayList.size());
        Iterator<OfferGroup> it = arrayList.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(dest, flags);
        }
    }
}
