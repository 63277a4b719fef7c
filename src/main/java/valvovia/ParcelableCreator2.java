/*
 * Rebuilds many different parcelable types from a Parcel through one Parcelable.Creator, with the
 * kind field choosing the type. Values 0 to 28 each select one type, and any other value falls to
 * the default. createFromParcel reads fields in a fixed order that must match how each type wrote
 * them. Most kinds read fields one after another, with an int of 0 marking a nullable value as
 * absent, while kinds 26, 27, 28 and the default walk a tagged field block through LabelResolver.
 * newArray maps each kind to an array of the same type, so both switches must stay aligned.
 */
package valvovia;

import kotlin.time.DurationUnit;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Size;

import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame;
import com.google.android.exoplayer2.metadata.vorbis.VorbisComment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class ParcelableCreator2 implements Parcelable.Creator {
    /**
     * Set once in the constructor; it fixes which type every call on this creator reads and
     * allocates.
     */
    public final int kind;

    public ParcelableCreator2(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Reads happen strictly in sequence, so the order of the read calls is the data format;
        // reading one field too many or too few shifts every later value.
        switch (this.kind) {
            case 0:
                return new ParceledItem(parcel);
            case 1: {
                String text = parcel.readString();
                int value = parcel.readInt();
                // Nullable fields follow one pattern: an int flag first, 0 meaning null, and only
                // otherwise the value itself; here the Size is read only when that flag is
                // non-zero.
                Size size = parcel.readInt() == 0 ? null : parcel.readSize();
                return new QualityTrack(text, value, size);
            }
            case 2:
                return new TimeInterval(parcel.readLong(), parcel.readLong());
            case 3:
                return new IntroSegment(parcel.readLong(), parcel.readLong());
            case 4:
                return new TimeSpan(parcel.readLong(), parcel.readLong());
            case 5: {
                String text = parcel.readString();
                Long firstValue = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
                Long secondValue = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
                // The text is read first but handed to the constructor last; the read order
                // follows the parcel, the argument order follows the constructor.
                return new StreamTimestamp(firstValue, secondValue, text);
            }
            case 6: {
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                String thirdText = parcel.readString();
                String fourthText = parcel.readString();
                String fifthText = parcel.readString();
                String sixthText = parcel.readString();
                String seventhText = parcel.readString();
                int paramCount = parcel.readInt();
                // Lists are stored as a count followed by that many elements; a negative count
                // makes the ArrayList constructor throw IllegalArgumentException.
                ArrayList params = new ArrayList<>(paramCount);
                // readElement adds one element read by the creator and returns the next index
                for (int i = 0; i != paramCount; i = ParcelLists.readElement(AdditionalParam.CREATOR, parcel, params, i, 1)) {}
                // The Double sits between the two lists and uses the same presence flag as other
                // nullable values.
                Double doubleValue = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
                int offerCount = parcel.readInt();
                ArrayList offers = new ArrayList<>(offerCount);
                for (int i = 0; i != offerCount; i = ParcelLists.readElement(Offer.CREATOR, parcel, offers, i, 1)) {}
                return new Subscription(firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, params, doubleValue, offers);
            }
            case 7: {
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                // The code has no presence flag, so a name is expected here every time, whereas
                // the inapp type below is preceded by one.
                SubscriptionCode code = SubscriptionCode.valueOf(parcel.readString());
                String thirdText = parcel.readString();
                String fourthText = parcel.readString();
                Integer firstNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                InappType inappType = parcel.readInt() == 0 ? null : InappType.valueOf(parcel.readString());
                String fifthText = parcel.readString();
                String sixthText = parcel.readString();
                Double doubleValue = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
                String seventhText = parcel.readString();
                String eighthText = parcel.readString();
                String ninthText = parcel.readString();
                int paramCount = parcel.readInt();
                ArrayList params = new ArrayList<>(paramCount);
                for (int i = 0; i != paramCount; i = ParcelLists.readElement(AdditionalParam.CREATOR, parcel, params, i, 1)) {}
                int offerCount = parcel.readInt();
                ArrayList offers = new ArrayList<>(offerCount);
                for (int i = 0; i != offerCount; i = ParcelLists.readElement(Offer.CREATOR, parcel, offers, i, 1)) {}
                // A second nullable Integer follows both lists, so both lists must be fully
                // consumed before it is read.
                Integer secondNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String tenthText = parcel.readString();
                String eleventhText = parcel.readString();
                return new SubscriptionDetails(firstText, secondText, code, thirdText, fourthText, firstNumber, inappType, fifthText, sixthText, doubleValue, seventhText, eighthText, ninthText, params, offers, secondNumber, tenthText, eleventhText);
            }
            case 8:
                return new SubtitleTrack(parcel.readString(), parcel.readString(), parcel.readString());
            case 9:
                return new ParceledEntry(parcel);
            case 10: {
                // The tier is read before the text even though the constructor takes the text
                // first.
                ContentTier tier = parcel.readInt() != 0 ? ContentTier.valueOf(parcel.readString()) : null;
                String text = parcel.readString();
                return new ActionButton(text, tier);
            }
            case 11: {
                String firstText = parcel.readString();
                int tierCount = parcel.readInt();
                // Tiers are stored by name and rebuilt into a LinkedHashSet, which keeps the
                // stored order and drops repeated names.
                LinkedHashSet tiers = new LinkedHashSet<>(tierCount);
                for (int i = 0; i != tierCount; i++) {
                    tiers.add(ContentTier.valueOf(parcel.readString()));
                }
                String secondText = parcel.readString();
                // A nested parcelable is read through its own CREATOR only when the preceding flag
                // is non-zero.
                ApiError apiError = (ApiError) (parcel.readInt() == 0 ? null : ApiError.CREATOR.createFromParcel(parcel));
                String thirdText = parcel.readString();
                String fourthText = parcel.readString();
                String fifthText = parcel.readString();
                Float floatValue = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                ArrayList offerGroups;
                // Nullable lists carry two ints: a presence flag and, when present, the count; a
                // required list such as the timestamps below has just the count.
                if (parcel.readInt() == 0) {
                    offerGroups = null;
                } else {
                    int offerGroupCount = parcel.readInt();
                    offerGroups = new ArrayList<>(offerGroupCount);
                    for (int i = 0; i != offerGroupCount; i = ParcelLists.readElement(OfferGroup.CREATOR, parcel, offerGroups, i, 1)) {}
                }
                UserBalance userBalance = (UserBalance) (parcel.readInt() == 0 ? null : UserBalance.CREATOR.createFromParcel(parcel));
                // Nullable booleans take two ints, the presence flag and then the value, where any
                // non-zero value is true; for example 1 then 0 gives false, and a lone 0 gives
                // null.
                Boolean firstFlag = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                Integer firstNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Boolean secondFlag = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                ArrayList actionButtons;
                if (parcel.readInt() == 0) {
                    actionButtons = null;
                } else {
                    int buttonCount = parcel.readInt();
                    actionButtons = new ArrayList<>(buttonCount);
                    for (int i = 0; i != buttonCount; i = ParcelLists.readElement(ActionButton.CREATOR, parcel, actionButtons, i, 1)) {}
                }
                int timestampCount = parcel.readInt();
                ArrayList timestamps = new ArrayList<>(timestampCount);
                for (int i = 0; i != timestampCount; i = ParcelLists.readElement(StreamTimestamp.CREATOR, parcel, timestamps, i, 1)) {}
                Boolean thirdFlag = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                String sixthText = parcel.readString();
                String seventhText = parcel.readString();
                Integer secondNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer thirdNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Long longValue = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
                Boolean fourthFlag = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                ArrayList nestedItems = null;
                if (parcel.readInt() != 0) {
                    int nestedCount = parcel.readInt();
                    nestedItems = new ArrayList<>(nestedCount);
                    // Entries of this list are read with this same type's CREATOR, so the
                    // structure can nest.
                    for (int i = 0; i != nestedCount; i = ParcelLists.readElement(TargetActionMetaData.CREATOR, parcel, nestedItems, i, 1)) {}
                }
                String eighthText = parcel.readString();
                // This flag has no presence int and cannot be null; it reads false only for a
                // stored 0.
                boolean fifthFlag = parcel.readInt() != 0;
                String ninthText = parcel.readString();
                String tenthText = parcel.readString();
                return new TargetActionMetaData(firstText, tiers, secondText, apiError, thirdText, fourthText, fifthText, floatValue, offerGroups, userBalance, firstFlag, firstNumber, secondFlag, actionButtons, timestamps, thirdFlag, sixthText, seventhText, secondNumber, thirdNumber, longValue, fourthFlag, nestedItems, eighthText, fifthFlag, ninthText, tenthText);
            }
            case 12: {
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                String thirdText = parcel.readString();
                // The optional number is read last but passed first to the constructor.
                Integer number = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
                return new TextRecord(number, firstText, secondText, thirdText);
            }
            case 13: {
                String text = parcel.readString();
                return new TextErrorMessage(text);
            }
            case 14: {
                int argumentCount = parcel.readInt();
                ArrayList arguments = new ArrayList<>(argumentCount);
                for (int i = 0; i != argumentCount; i++) {
                    // Each argument is read with readParcelable using this type's class loader,
                    // and the message string is read only after all arguments.
                    arguments.add(parcel.readParcelable(FormattedTextErrorMessage.class.getClassLoader()));
                }
                return new FormattedTextErrorMessage(parcel.readString(), arguments);
            }
            case 15:
                return new ResourceErrorMessage(parcel.readInt());
            case 16: {
                int resourceId = parcel.readInt();
                int argumentCount = parcel.readInt();
                ArrayList arguments = new ArrayList<>(argumentCount);
                for (int i = 0; i != argumentCount; i++) {
                    // Arguments here are Serializable values, read one by one after the resource
                    // id and the count.
                    arguments.add(parcel.readSerializable());
                }
                return new FormattedResourceErrorMessage(resourceId, arguments);
            }
            case 17:
                // Kinds 17, 22 and 23 are library types that read themselves through their own
                // Parcel constructors; 22 and 23 are two different VorbisComment classes.
                return new UrlLinkFrame(parcel);
            case 18:
                return new UserBalance(parcel.readFloat());
            case 19:
                return new UserBalanceExtraInfo(parcel.readString(), parcel.readString(), parcel.readString());
            case 20: {
                String firstText = parcel.readString();
                Integer number = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String secondText = parcel.readString();
                String thirdText = parcel.readString();
                String fourthText = parcel.readString();
                Boolean firstFlag = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                Long longValue = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
                String fifthText = parcel.readString();
                int timestampCount = parcel.readInt();
                ArrayList timestamps = new ArrayList<>(timestampCount);
                for (int i = 0; i != timestampCount; i = ParcelLists.readElement(StreamTimestamp.CREATOR, parcel, timestamps, i, 1)) {}
                boolean secondFlag = parcel.readInt() != 0;
                boolean thirdFlag = parcel.readInt() != 0;
                Boolean fourthFlag = parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null;
                return new VodPlayerData(firstText, number, secondText, thirdText, fourthText, firstFlag, longValue, fifthText, timestamps, secondFlag, thirdFlag, fourthFlag);
            }
            case 21: {
                String text = parcel.readString();
                int timestampCount = parcel.readInt();
                ArrayList timestamps = new ArrayList<>(timestampCount);
                for (int i = 0; i != timestampCount; i = ParcelLists.readElement(StreamTimestamp.CREATOR, parcel, timestamps, i, 1)) {}
                long rawNanos = parcel.readLong();
                Long nanos = rawNanos;
                // a negative value marks a missing duration
                if (rawNanos < 0L) {
                    nanos = null;
                }
                DurationValue duration = null;
                if (nanos != null) {
                    // A non-negative nanosecond count is converted with TimeConversions and
                    // wrapped; a stored -1 gives a null duration, while 0 still yields a
                    // DurationValue.
                    long converted = TimeConversions.toDuration(nanos, DurationUnit.NANOSECONDS);
                    duration = new DurationValue(converted);
                }
                return new VodVideoEvent(text, timestamps, duration);
            }
            case 22:
                return new VorbisComment(parcel);
            case 23:
                return new com.google.android.exoplayer2.metadata.flac.VorbisComment(parcel);
            case 24: {
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                // Unlike the two Longs after it, this long is required and has no presence flag.
                long longValue = parcel.readLong();
                Long firstValue = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
                Long secondValue = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
                ProgressStatus status = parcel.readInt() != 0 ? ProgressStatus.valueOf(parcel.readString()) : null;
                return new WatchProgressPoint(firstText, secondText, longValue, firstValue, secondValue, status);
            }
            case 25:
                // Java evaluates the arguments left to right, so the reads run in order: a flag
                // and the first Integer, a flag and the second Integer, then two strings.
                return new YearRange(parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readString(), parcel.readString());
            case 26: {
                // Tagged format: validateObjectHeader returns the position where this object's
                // data ends, and fields are read until the parcel reaches it.
                int objectEnd = LabelResolver.validateObjectHeader(parcel);
                ArrayList entries = null;
                int value = 0;
                while (parcel.dataPosition() < objectEnd) {
                    int header = parcel.readInt();
                    // Casting the header to char keeps its low 16 bits as the field id, so a
                    // header of 0x00040001 selects field 1. Unknown ids are skipped, so fields may
                    // come in any order, and absent ones keep their defaults, here 0 and null.
                    switch ((char) header) {
                        case 1:
                            value = LabelResolver.readInt(parcel, header);
                            break;
                        case 2:
                            entries = LabelResolver.readTypedList(parcel, header, ParcelListEntry.CREATOR);
                            break;
                        default:
                            LabelResolver.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // After the loop the parcel's position is checked against objectEnd.
                LabelResolver.ensureAtEnd(parcel, objectEnd);
                return new IntListParcelable(value, entries);
            }
            case 27: {
                int objectEnd = LabelResolver.validateObjectHeader(parcel);
                int secondValue = 0;
                int firstValue = 0;
                Intent intent = null;
                while (parcel.dataPosition() < objectEnd) {
                    int header = parcel.readInt();
                    // Same tagged loop as above: ids 1 and 2 fill the two ints, id 3 reads an
                    // Intent through Intent.CREATOR, and any other id is skipped.
                    int fieldId = (char) header;
                    if (fieldId == 1) {
                        firstValue = LabelResolver.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        secondValue = LabelResolver.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        LabelResolver.skipUnknownField(parcel, header);
                    } else {
                        intent = (Intent) LabelResolver.readParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                LabelResolver.ensureAtEnd(parcel, objectEnd);
                return new IntentResult(firstValue, secondValue, intent);
            }
            case 28: {
                // Field ids 2 to 12 fill the account fields; id 1 and any other id go to
                // skipUnknownField, and expirationTime stays 0 when absent.
                int objectEnd = LabelResolver.validateObjectHeader(parcel);
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                String serverAuthCode = null;
                String obfuscatedIdentifier = null;
                ArrayList scopes = null;
                String givenName = null;
                String familyName = null;
                Uri photoUrl = null;
                long expirationTime = 0;
                while (parcel.dataPosition() < objectEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            id = LabelResolver.readString(parcel, header);
                            break;
                        case 3:
                            idToken = LabelResolver.readString(parcel, header);
                            break;
                        case 4:
                            email = LabelResolver.readString(parcel, header);
                            break;
                        case 5:
                            displayName = LabelResolver.readString(parcel, header);
                            break;
                        case 6:
                            photoUrl = (Uri) LabelResolver.readParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = LabelResolver.readString(parcel, header);
                            break;
                        case 8:
                            expirationTime = LabelResolver.readLong(parcel, header);
                            break;
                        case 9:
                            obfuscatedIdentifier = LabelResolver.readString(parcel, header);
                            break;
                        case 10:
                            scopes = LabelResolver.readTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = LabelResolver.readString(parcel, header);
                            break;
                        case 12:
                            familyName = LabelResolver.readString(parcel, header);
                            break;
                        default:
                            LabelResolver.skipUnknownField(parcel, header);
                            break;
                    }
                }
                LabelResolver.ensureAtEnd(parcel, objectEnd);
                // The constructor order differs from the id order; for example, the photo Uri from
                // id 6 is passed fifth and expirationTime from id 8 seventh.
                return new GoogleSignInAccount(id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedIdentifier, scopes, givenName, familyName);
            }
            default: {
                // Every kind outside 0 to 28 ends here and reads a tagged block with ids 1 to 5:
                // two ints, a string, a long and a boolean.
                int objectEnd = LabelResolver.validateObjectHeader(parcel);
                int firstValue = 0;
                boolean flag = false;
                int secondValue = 0;
                long longValue = 0;
                String text = null;
                while (parcel.dataPosition() < objectEnd) {
                    int header = parcel.readInt();
                    int fieldId = (char) header;
                    if (fieldId == 1) {
                        firstValue = LabelResolver.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        text = LabelResolver.readString(parcel, header);
                    } else if (fieldId == 3) {
                        longValue = LabelResolver.readLong(parcel, header);
                    } else if (fieldId == 4) {
                        secondValue = LabelResolver.readInt(parcel, header);
                    } else if (fieldId != 5) {
                        LabelResolver.skipUnknownField(parcel, header);
                    } else {
                        flag = LabelResolver.readBoolean(parcel, header);
                    }
                }
                LabelResolver.ensureAtEnd(parcel, objectEnd);
                // The constructor takes the ints from ids 1 and 4 first, then the long from id 3,
                // the string from id 2 and the boolean from id 5.
                return new SafeParcelRecord(firstValue, secondValue, longValue, text, flag);
            }
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Each kind must map to the same type that createFromParcel builds, so the arrays hold the
        // values read; any kind outside 0 to 28 also gets a SafeParcelRecord array here.
        switch (this.kind) {
            case 0:
                return new ParceledItem[i];
            case 1:
                return new QualityTrack[i];
            case 2:
                return new TimeInterval[i];
            case 3:
                return new IntroSegment[i];
            case 4:
                return new TimeSpan[i];
            case 5:
                return new StreamTimestamp[i];
            case 6:
                return new Subscription[i];
            case 7:
                return new SubscriptionDetails[i];
            case 8:
                return new SubtitleTrack[i];
            case 9:
                return new ParceledEntry[i];
            case 10:
                return new ActionButton[i];
            case 11:
                return new TargetActionMetaData[i];
            case 12:
                return new TextRecord[i];
            case 13:
                return new TextErrorMessage[i];
            case 14:
                return new FormattedTextErrorMessage[i];
            case 15:
                return new ResourceErrorMessage[i];
            case 16:
                return new FormattedResourceErrorMessage[i];
            case 17:
                return new UrlLinkFrame[i];
            case 18:
                return new UserBalance[i];
            case 19:
                return new UserBalanceExtraInfo[i];
            case 20:
                return new VodPlayerData[i];
            case 21:
                return new VodVideoEvent[i];
            case 22:
                return new VorbisComment[i];
            case 23:
                return new com.google.android.exoplayer2.metadata.flac.VorbisComment[i];
            case 24:
                return new WatchProgressPoint[i];
            case 25:
                return new YearRange[i];
            case 26:
                return new IntListParcelable[i];
            case 27:
                return new IntentResult[i];
            case 28:
                return new GoogleSignInAccount[i];
            default:
                return new SafeParcelRecord[i];
        }
    }
}
