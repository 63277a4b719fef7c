/*
 * One Parcelable.Creator class serves many parcelable types, with the constructor's int choosing
 * which type createFromParcel reads and which array newArray allocates. Parcel reads are
 * sequential, so each case reads fields in the order the matching type writes them; one read out
 * of order shifts every later field. Most cases read primitives and strings directly and put a 0/1
 * flag int before nullable values. The rest hand the parcel to the target type's own constructor
 * or CREATOR. Codes 0 to 28 select named types, and any other code reads an ErrorInfo.
 */
package valvovia;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.metadata.id3.BinaryFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.util.Assertions;
import com.zenrorio.network.payment.PaymentMethod;
import com.zenrorio.network.payment.PaymentMethodType;
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData;
import com.zenrorio.phoenix.ui.screen.offers.purchase.addcard.AddPaymentMethodWithPurchaseData;
import com.zenrorio.walle.ContentStatus;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Locale;

public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Shared creator for code 0, the ParcelableEmpty type.
     */
    public static final ParcelableCreator DEFAULT_CREATOR = new ParcelableCreator(0);
    /**
     * Type code used by both methods; the two switches must keep the same numbering.
     */
    public final int type;
    public ParcelableCreator(int i) {
        this.type = i;
    }
    /**
     * Reads one object of the selected type from the parcel's current position and leaves the
     * position after its last field. Java evaluates constructor arguments left to right, so in the
     * one-expression cases the argument order is the read order.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // Recorded before the header read so the parcel can be repositioned when the
                // header does not match.
                int startPosition = parcel.dataPosition();
                ParcelableEmpty parcelableEmpty = ParcelableEmpty.EMPTY;
                ParcelableEmpty result = parcelableEmpty;
                // Without the magic header the parcel is rewound and the shared default instance is used.
                if (parcel.readInt() != -204102970) {
                    parcel.setDataPosition(startPosition - 4);
                } else {
                    // The returned value serves as the block's end position, bounding the field
                    // loop and passed to checkEnd.
                    int end = LabelResolver.compareAndSetReference(parcel);
                    ParcelableItem parcelableItem = null;
                    boolean flag = false;
                    // Fields may come in any order; a repeated id overwrites the value read
                    // earlier.
                    while (parcel.dataPosition() < end) {
                        // The cast to char keeps the low 16 bits as the field id, while the full
                        // header goes to the readers. For example, a header of 0x00080001 gives id
                        // 1.
                        int header = parcel.readInt();
                        char c = (char) header;
                        if (c == 1) {
                            // Field id 1 holds the nested ParcelableItem.
                            parcelableItem = (ParcelableItem) LabelResolver.readParcelable(parcel, header, ParcelableItem.CREATOR);
                        } else if (c != 2) {
                            // Unknown ids are skipped rather than rejected, so blocks holding
                            // extra fields still read.
                            LabelResolver.skipField(parcel, header);
                        } else {
                            // Field id 2 holds the flag.
                            flag = LabelResolver.readBoolean(parcel, header);
                        }
                    }
                    LabelResolver.checkEnd(parcel, end);
                    // Fields absent from the block keep their defaults: a null item and a false
                    // flag.
                    result = new ParcelableEmpty(parcelableItem, flag);
                }
                return result;
            case 1:
                int value = parcel.readInt();
                ParcelableInt parcelableInt = new ParcelableInt();
                parcelableInt.value = value;
                return parcelableInt;
            case 2:
                // Null check on the parcel before any field is read.
                parcel.getClass();
                int code = parcel.readInt();
                Intent intent = null;
                // A nonzero int means an Intent follows; zero leaves intent null without reading
                // further.
                if (parcel.readInt() != 0) {
                    intent = (Intent) Intent.CREATOR.createFromParcel(parcel);
                }
                return new IntentEvent(code, intent);
            case 3:
                parcel.getClass();
                // Reads the offer, payment method, a string, an access policy and a
                // PaymentMethodType name, in that order. valueOf throws IllegalArgumentException
                // for a name that is no constant.
                return new AddPaymentMethodWithPurchaseData(ParcelableOffer.CREATOR.createFromParcel(parcel), PaymentMethodResolver.CREATOR.createFromParcel(parcel), parcel.readString(), (ContentAccessPolicy) parcel.readParcelable(AddPaymentMethodWithPurchaseData.class.getClassLoader()), PaymentMethodType.valueOf(parcel.readString()));
            case 4:
                parcel.getClass();
                String paramName = parcel.readString();
                String paramValue = parcel.readString();
                boolean isEnabled = parcel.readInt() != 0;
                boolean isRequired = parcel.readInt() != 0;
                // A zero flag int means no double follows, so amount is null and readDouble is not
                // called.
                Double amount = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
                String description = parcel.readString();
                return new AdditionalParam(paramName, paramValue, isEnabled, isRequired, amount, description);
            case 5:
                return new ApicFrame(parcel);
            case 6:
                // The SavedViewState constructor reads its own part first; the byte after it sets
                // checked, where any nonzero byte means true.
                SavedViewState savedViewState = new SavedViewState(parcel);
                savedViewState.checked = parcel.readByte() != 0;
                return savedViewState;
            case 7:
                // checkNotNull throws on a null string. The string is read before the control code
                // even though the constructor takes them in the other order.
                String appInfoUrl = Assertions.checkNotNull(parcel.readString());
                int controlCode = parcel.readInt();
                return new AppInfoTable(controlCode, appInfoUrl);
            case 8:
                parcel.getClass();
                // Three strings, read in constructor argument order.
                return new AudioTrackInfo(parcel.readString(), parcel.readString(), parcel.readString());
            case 9:
                parcel.getClass();
                // Any nonzero int reads as true.
                return new ParcelableBoolean(parcel.readInt() != 0);
            case 10:
                return new ParcelableFrame(parcel);
            case 11:
                return new ParcelableFrameAlt(parcel);
            case 12:
                // The five defaults set here are all overwritten below, since alpha, number,
                // maxCharacterCount, maxNumber and visible are each read again.
                ParcelablePreferences parcelablePreferences = new ParcelablePreferences(0);
                parcelablePreferences.alpha = 255;
                parcelablePreferences.number = -2;
                parcelablePreferences.maxCharacterCount = -2;
                parcelablePreferences.maxNumber = -2;
                Boolean bool = Boolean.TRUE;
                parcelablePreferences.visible = bool;
                // Every field from here on is read in a fixed order; inserting or removing one
                // read shifts all that follow.
                parcelablePreferences.resId = parcel.readInt();
                // readSerializable returns null for a null written value, so these boxed fields
                // can end up null.
                parcelablePreferences.backgroundColor = (Integer) parcel.readSerializable();
                parcelablePreferences.textColor = (Integer) parcel.readSerializable();
                parcelablePreferences.textAppearance = (Integer) parcel.readSerializable();
                parcelablePreferences.shapeAppearance = (Integer) parcel.readSerializable();
                parcelablePreferences.shapeAppearanceOverlay = (Integer) parcel.readSerializable();
                parcelablePreferences.textShapeAppearance = (Integer) parcel.readSerializable();
                parcelablePreferences.textShapeAppearanceOverlay = (Integer) parcel.readSerializable();
                parcelablePreferences.alpha = parcel.readInt();
                parcelablePreferences.text = parcel.readString();
                parcelablePreferences.number = parcel.readInt();
                parcelablePreferences.maxCharacterCount = parcel.readInt();
                parcelablePreferences.maxNumber = parcel.readInt();
                parcelablePreferences.contentDescription = parcel.readString();
                parcelablePreferences.contentDescriptionNumberless = parcel.readString();
                parcelablePreferences.pluralsResId = parcel.readInt();
                parcelablePreferences.gravity = (Integer) parcel.readSerializable();
                parcelablePreferences.horizontalOffset = (Integer) parcel.readSerializable();
                parcelablePreferences.verticalOffset = (Integer) parcel.readSerializable();
                parcelablePreferences.horizontalOffsetWithText = (Integer) parcel.readSerializable();
                parcelablePreferences.verticalOffsetWithText = (Integer) parcel.readSerializable();
                parcelablePreferences.additionalHorizontalOffset = (Integer) parcel.readSerializable();
                parcelablePreferences.additionalVerticalOffset = (Integer) parcel.readSerializable();
                parcelablePreferences.fontVerticalOffsetAdjustment = (Integer) parcel.readSerializable();
                parcelablePreferences.horizontalPadding = (Integer) parcel.readSerializable();
                parcelablePreferences.verticalPadding = (Integer) parcel.readSerializable();
                parcelablePreferences.visible = (Boolean) parcel.readSerializable();
                // The locale comes back as a serialized Locale object and may be null.
                parcelablePreferences.locale = (Locale) parcel.readSerializable();
                parcelablePreferences.autoAdjust = (Boolean) parcel.readSerializable();
                parcelablePreferences.fixedEdge = (Integer) parcel.readSerializable();
                return parcelablePreferences;
            case 13:
                return new BinaryFrame(parcel);
            case 14:
                parcel.getClass();
                // Both objects are read with this type's class loader; each is null when it was
                // written as null.
                return new AutopaymentSetEvent((PaymentMethod) parcel.readParcelable(AutopaymentSetEvent.class.getClassLoader()), (PaymentExtras) parcel.readParcelable(AutopaymentSetEvent.class.getClassLoader()));
            case 15:
                parcel.getClass();
                return new AutopaymentUnsetEvent((PaymentMethod) parcel.readParcelable(AutopaymentUnsetEvent.class.getClassLoader()), (PaymentExtras) parcel.readParcelable(AutopaymentUnsetEvent.class.getClassLoader()));
            case 16:
                parcel.getClass();
                return new ParcelablePaymentPairB((PaymentMethod) parcel.readParcelable(ParcelablePaymentPairB.class.getClassLoader()), (PaymentExtras) parcel.readParcelable(ParcelablePaymentPairB.class.getClassLoader()));
            case 17:
                parcel.getClass();
                return new ParcelableNamePair(parcel.readString(), parcel.readString());
            case 18:
                parcel.getClass();
                // The int is read only to advance the parcel past it; every call returns the same
                // INSTANCE.
                parcel.readInt();
                return ParcelableUnit.INSTANCE;
            case 19:
                ParcelableRange firstRange = (ParcelableRange) parcel.readParcelable(ParcelableRange.class.getClassLoader());
                ParcelableRange secondRange = (ParcelableRange) parcel.readParcelable(ParcelableRange.class.getClassLoader());
                ParcelableRange thirdRange = (ParcelableRange) parcel.readParcelable(ParcelableRange.class.getClassLoader());
                ParcelableLabel label = (ParcelableLabel) parcel.readParcelable(ParcelableLabel.class.getClassLoader());
                int count = parcel.readInt();
                // The label is read after the third range but passed before it, so argument order
                // differs from read order here.
                return new ParcelableQuintuple(firstRange, secondRange, label, thirdRange, count);
            case 20:
                parcel.getClass();
                // The user balance is read only when the flag int before it is nonzero; otherwise
                // it is null and nothing is consumed.
                return new CardPurchaseData(ParcelableOffer.CREATOR.createFromParcel(parcel), parcel.readInt() != 0 ? ParcelableUserBalance.CREATOR.createFromParcel(parcel) : null, parcel.readString(), parcel.readString(), (ContentAccessPolicy) parcel.readParcelable(CardPurchaseData.class.getClassLoader()), parcel.readString());
            case 21:
                parcel.getClass();
                // Both Instants are read as serialized objects and may be null.
                return new CatchUpVideoEvent(parcel.readString(), (Instant) parcel.readSerializable(), (Instant) parcel.readSerializable());
            case 22:
                parcel.getClass();
                String listId = parcel.readString();
                String listTitle = parcel.readString();
                int position = parcel.readInt();
                int size = parcel.readInt();
                // The item count precedes the items. For a count of 3, three parcelables are read
                // with this class's loader; a negative count makes the ArrayList constructor throw
                // IllegalArgumentException.
                ArrayList items = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    items.add(parcel.readParcelable(ParcelableList.class.getClassLoader()));
                }
                // The VodType name follows the items, then a flag int that decides whether a
                // Pagination follows.
                return new ParcelableList(listId, listTitle, position, items, VodType.valueOf(parcel.readString()), parcel.readInt() != 0 ? Pagination.CREATOR.createFromParcel(parcel) : null);
            case 23:
                parcel.getClass();
                return new ChannelData(parcel.readString(), parcel.readString());
            case 24:
                parcel.getClass();
                // In this read chain, each nullable Integer is a flag int followed by a value only
                // when the flag is nonzero, and booleans are nonzero ints. The three ContentStatus
                // names must match enum constants, or valueOf throws.
                return new ChannelDb(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt(), parcel.readInt(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt(), ContentStatus.valueOf(parcel.readString()), ContentStatus.valueOf(parcel.readString()), ContentStatus.valueOf(parcel.readString()), parcel.readInt(), parcel.readInt());
            case 25:
                parcel.getClass();
                // Same encoding as above; the nested ChannelSnt is read through its CREATOR only
                // when its flag int is nonzero.
                return new ChannelImpl(parcel.readString(), parcel.readString(), parcel.readString(), ContentStatus.valueOf(parcel.readString()), ContentStatus.valueOf(parcel.readString()), ContentStatus.valueOf(parcel.readString()), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() != 0, parcel.readInt() != 0 ? ChannelSnt.CREATOR.createFromParcel(parcel) : null, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt());
            case 26:
                return new ChapterFrame(parcel);
            case 27:
                return new ChapterTocFrame(parcel);
            case 28:
                return new CommentFrame(parcel);
            default:
                parcel.getClass();
                // Every code outside 0 to 28 reads two strings into an ErrorInfo.
                return new ErrorInfo(parcel.readString(), parcel.readString());
        }
    }
    /**
     * Allocates an array of the same type createFromParcel builds for this code, so a new code
     * needs an entry in both switches.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ParcelableEmpty[i];
            case 1:
                return new ParcelableInt[i];
            case 2:
                return new IntentEvent[i];
            case 3:
                return new AddPaymentMethodWithPurchaseData[i];
            case 4:
                return new AdditionalParam[i];
            case 5:
                return new ApicFrame[i];
            case 6:
                return new SavedViewState[i];
            case 7:
                return new AppInfoTable[i];
            case 8:
                return new AudioTrackInfo[i];
            case 9:
                return new ParcelableBoolean[i];
            case 10:
                return new ParcelableFrame[i];
            case 11:
                return new ParcelableFrameAlt[i];
            case 12:
                return new ParcelablePreferences[i];
            case 13:
                return new BinaryFrame[i];
            case 14:
                return new AutopaymentSetEvent[i];
            case 15:
                return new AutopaymentUnsetEvent[i];
            case 16:
                return new ParcelablePaymentPairB[i];
            case 17:
                return new ParcelableNamePair[i];
            case 18:
                return new ParcelableUnit[i];
            case 19:
                return new ParcelableQuintuple[i];
            case 20:
                return new CardPurchaseData[i];
            case 21:
                return new CatchUpVideoEvent[i];
            case 22:
                return new ParcelableList[i];
            case 23:
                return new ChannelData[i];
            case 24:
                return new ChannelDb[i];
            case 25:
                return new ChannelImpl[i];
            case 26:
                return new ChapterFrame[i];
            case 27:
                return new ChapterTocFrame[i];
            case 28:
                return new CommentFrame[i];
            default:
                // Matches the default branch of createFromParcel, so unknown codes give ErrorInfo
                // arrays.
                return new ErrorInfo[i];
        }
    }
}
