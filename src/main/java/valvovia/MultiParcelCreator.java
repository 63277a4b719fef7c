/*
 * Rebuilds one of many types from an Android Parcel, with the int variant fixed at construction
 * choosing the type in both newArray and createFromParcel. The two switches use the same
 * numbering, 0 to 28 plus a default that yields StreamKey, so a variant's array type always
 * matches the objects it creates. Each case reads fields in a fixed order that must equal the
 * order the writing side used. Many nested values come from other types' CREATOR objects, and
 * several lists are filled through StringUtils2.addFromParcel.
 */
package valvovia;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;

import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.zenrorio.phoenix.ui.screen.film.RutubePlayerData;

import java.util.ArrayList;
import java.util.LinkedHashSet;

// Parcelable creator shared by several classes; variant selects the class that is created
public final class MultiParcelCreator implements Parcelable.Creator {
    /**
     * Any value outside 0 to 28, negative ones included, falls to the StreamKey default in both
     * methods.
     */
    public final int variant;

    public MultiParcelCreator(int variant) {
        this.variant = variant;
    }

    @Override  // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        switch(this.variant) {
            case 0: {
                return new RatingInfo[size];
            }
            case 1: {
                return new PlayerSession[size];
            }
            case 2: {
                return new TvSession[size];
            }
            case 3: {
                return new OffersArguments[size];
            }
            case 4: {
                return new Promo[size];
            }
            case 5: {
                return new ParcelableEntry[size];
            }
            case 6: {
                return new Link[size];
            }
            case 7: {
                return new PushNotification[size];
            }
            case 8: {
                return new RatingCompat[size];
            }
            case 9: {
                return new NamedItem[size];
            }
            case 10: {
                return new TrackItem[size];
            }
            case 11: {
                return new Category[size];
            }
            case 12: {
                return new zba[size];
            }
            case 13: {
                return new Requirements[size];
            }
            case 14: {
                return new tfa[size];
            }
            case 15: {
                return new RutubePlayerData[size];
            }
            case 16: {
                return new ScteInfoResponse[size];
            }
            case 17: {
                return new Season[size];
            }
            case 18: {
                return new OfferTierGroup[size];
            }
            case 19: {
                return new Series[size];
            }
            case 20: {
                return new ViewState2[size];
            }
            case 21: {
                return new EpisodeState[size];
            }
            case 22: {
                return new SeasonState[size];
            }
            case 23: {
                return new SeriesVideoEvent[size];
            }
            case 24: {
                return new PlaybackInfo[size];
            }
            case 25: {
                return new SpliceNullCommand[size];
            }
            case 26: {
                return new SplitOfferGroupsCategories[size];
            }
            case 27: {
                return new ulb[size];
            }
            case 28: {
                return new wlb[size];
            }
            default: {
                return new StreamKey[size];
            }
        }
    }

    @Override  // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        // Shared by cases 1, 2, 7 and 24 for their trailing optional object. It starts null on
        // every call, so the cast in each constructor call yields null when the presence int is 0.
        Object optionalValue = null;
        switch(this.variant) {
            case 0: {
                // A nullable number is written as a presence int followed by the value: 0 means
                // null and nothing more is read, while any other int means a double follows.
                // Arguments evaluate left to right, so the wire order is a string, an optional
                // double, then three strings.
                RatingInfo ratingInfo = new RatingInfo(parcel.readString(), (parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble())), parcel.readString(), parcel.readString(), parcel.readString());
                return ratingInfo;
            }
            case 1: {
                int count = parcel.readInt();
                ArrayList offerGroups = new ArrayList(count);
                // The loop body is empty: addFromParcel receives the current index and its return
                // value becomes the next index, and the loop stops only when that return equals
                // count. A count of 0 reads no elements, and a negative count makes new ArrayList
                // throw IllegalArgumentException before the loop starts.
                for(int index = 0; index != count; index = StringUtils2.addFromParcel(OfferGroup.CREATOR, parcel, offerGroups, index, 1)) {
                }
                // Cases 1, 2 and 4 share this prefix of offer groups, text, optional int and
                // optional UserBalance, and differ only in what follows it.
                String firstText = parcel.readString();
                // When present, two ints are read: the flag, then the value. For example, 1 then 7
                // gives 7, while a single 0 gives null and leaves the next int for the UserBalance
                // flag.
                Integer number = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                UserBalance userBalance = parcel.readInt() == 0 ? null : UserBalance.CREATOR.createFromParcel(parcel);
                String secondText = parcel.readString();
                if(parcel.readInt() != 0) {
                    optionalValue = VodPlayerData.CREATOR.createFromParcel(parcel);
                }
                return new PlayerSession(offerGroups, firstText, number, userBalance, secondText, ((VodPlayerData)optionalValue));
            }
            case 2: {
                int count = parcel.readInt();
                ArrayList offerGroups = new ArrayList(count);
                for(int index = 0; index != count; index = StringUtils2.addFromParcel(OfferGroup.CREATOR, parcel, offerGroups, index, 1)) {
                }
                String firstText = parcel.readString();
                // Case 2 repeats case 1's reads exactly, except that its trailing optional object
                // is a ViewState2.
                Integer number = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                UserBalance userBalance = parcel.readInt() == 0 ? null : UserBalance.CREATOR.createFromParcel(parcel);
                String secondText = parcel.readString();
                if(parcel.readInt() != 0) {
                    optionalValue = ViewState2.CREATOR.createFromParcel(parcel);
                }
                return new TvSession(offerGroups, firstText, number, userBalance, secondText, ((ViewState2)optionalValue));
            }
            case 3: {
                // Reads no fields itself; the whole payload comes from OffersPayload.CREATOR.
                return new OffersArguments(OffersPayload.CREATOR.createFromParcel(parcel));
            }
            case 4: {
                int count = parcel.readInt();
                ArrayList offerGroups = new ArrayList(count);
                for(int index = 0; index != count; index = StringUtils2.addFromParcel(OfferGroup.CREATOR, parcel, offerGroups, index, 1)) {
                }
                String firstText = parcel.readString();
                Integer number = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                UserBalance userBalance = parcel.readInt() == 0 ? null : UserBalance.CREATOR.createFromParcel(parcel);
                // Unlike cases 1 and 2, this case ends with two plain strings and no optional
                // object.
                return new Promo(offerGroups, firstText, number, userBalance, parcel.readString(), parcel.readString());
            }
            case 5: {
                // The nested value is read with ParcelableEntry's class loader, then a plain int
                // follows.
                return new ParcelableEntry(parcel.readParcelable(ParcelableEntry.class.getClassLoader()), parcel.readInt());
            }
            case 6: {
                return new Link(parcel.readString(), parcel.readString());
            }
            case 7: {
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                String thirdText = parcel.readString();
                String fourthText = parcel.readString();
                String fifthText = parcel.readString();
                if(parcel.readInt() != 0) {
                    optionalValue = Link.CREATOR.createFromParcel(parcel);
                }
                return new PushNotification(firstText, secondText, thirdText, fourthText, fifthText, ((Link)optionalValue));
            }
            case 8: {
                // Reads an int before a float, in constructor order.
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            }
            case 9: {
                return new NamedItem(parcel.readString(), parcel.readString());
            }
            case 10: {
                // valueOf throws IllegalArgumentException for a name with no ReminderType
                // constant; the long, the nested entity and the int follow in argument order.
                return new TrackItem(ReminderType.valueOf(parcel.readString()), parcel.readLong(), EpgReminderEntity.CREATOR.createFromParcel(parcel), parcel.readInt());
            }
            case 11: {
                // Returns the existing Category constant named by the string, not a new object; an
                // unknown name throws IllegalArgumentException.
                return Category.valueOf(parcel.readString());
            }
            case 12: {
                // Reads fields by header until the end of the object; field 2 holds the bundle
                int end = ure.l0(parcel);
                Bundle bundle = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps the low 16 bits of the header as the field id, so a
                    // header of 0x00100002 gives 2 and reads the bundle, while any other id goes
                    // to ure.c0. If id 2 appears more than once the last one wins, and if it never
                    // appears zba gets null.
                    if(((char)header) != 2) {
                        ure.c0(parcel, header);
                    }
                    else {
                        bundle = ure.j(parcel, header);
                    }
                }
                ure.v(parcel, end);
                return new zba(bundle);
            }
            case 13: {
                return new Requirements(parcel.readInt());
            }
            case 14: {
                // The holder is created empty, and only its field b is set from the parcel.
                tfa holder = new tfa();
                // A null binder gives a null receiver, so holder.b can be null.
                IBinder binder = parcel.readStrongBinder();
                int stubConstant = sfa.h;
                q46 receiver;
                if(binder == null) {
                    receiver = null;
                }
                else {
                    // Uses the local implementation when present, otherwise a proxy to the remote binder
                    IInterface localInterface = binder.queryLocalInterface(q46.g);
                    if(localInterface != null && localInterface instanceof q46) {
                        receiver = (q46)localInterface;
                    }
                    else {
                        p46 proxy = new p46();
                        receiver = proxy;
                        proxy.a = binder;
                    }
                }
                holder.b = receiver;
                return holder;
            }
            case 15: {
                return new RutubePlayerData(parcel.readString(), parcel.readString(), parcel.readString());
            }
            case 16: {
                // The flag comes first on the wire, even though the constructor takes it last.
                boolean flag = parcel.readInt() != 0;
                int count = parcel.readInt();
                ArrayList values = new ArrayList(count);
                for(int index = 0; index != count; ++index) {
                    values.add(parcel.readInt());
                }
                return new ScteInfoResponse(values, flag);
            }
            case 17: {
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                TargetActionMetaData targetAction;
                if(parcel.readInt() == 0) {
                    targetAction = null;
                }
                else {
                    targetAction = TargetActionMetaData.CREATOR.createFromParcel(parcel);
                }
                String thirdText = parcel.readString();
                Integer number = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                ArrayList requests;
                // For the list, a presence int of 0 gives null, while a nonzero flag followed by a
                // count of 0 gives an empty list, so the two cases stay distinct.
                if(parcel.readInt() == 0) {
                    requests = null;
                }
                else {
                    int count = parcel.readInt();
                    requests = new ArrayList(count);
                    for(int index = 0; index != count; index = StringUtils2.addFromParcel(ContentRequest.CREATOR, parcel, requests, index, 1)) {
                    }
                }
                return new Season(firstText, secondText, targetAction, thirdText, number, requests);
            }
            case 18: {
                String text = parcel.readString();
                // The tier list has no presence int, so OfferTierGroup always receives a list.
                int tierCount = parcel.readInt();
                ArrayList tiers = new ArrayList(tierCount);
                for(int index = 0; index != tierCount; index = StringUtils2.addFromParcel(OfferTier.CREATOR, parcel, tiers, index, 1)) {
                }
                // Names become ContentTier constants kept in first-seen order. A repeated name
                // adds nothing, so the set can end up smaller than contentTierCount: three names
                // with one repeated give a set of two.
                int contentTierCount = parcel.readInt();
                LinkedHashSet contentTiers = new LinkedHashSet(contentTierCount);
                for(int index = 0; index != contentTierCount; ++index) {
                    contentTiers.add(ContentTier.valueOf(parcel.readString()));
                }
                return new OfferTierGroup(text, tiers, contentTiers);
            }
            case 19: {
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                String thirdText = parcel.readString();
                Integer firstNumber = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                Integer secondNumber = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                Integer thirdNumber = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                String fourthText = parcel.readString();
                String fifthText = parcel.readString();
                String sixthText = parcel.readString();
                Long firstLong = parcel.readInt() == 0 ? null : ((long)parcel.readLong());
                Long secondLong = parcel.readInt() == 0 ? null : ((long)parcel.readLong());
                ArrayList persons;
                if(parcel.readInt() == 0) {
                    persons = null;
                }
                else {
                    int count = parcel.readInt();
                    persons = new ArrayList(count);
                    for(int index = 0; index != count; index = StringUtils2.addFromParcel(PersonEntity.CREATOR, parcel, persons, index, 1)) {
                    }
                }
                // These two string lists carry no presence int of their own; createStringArrayList
                // reads their length itself.
                ArrayList<String> firstStrings = parcel.createStringArrayList();
                ArrayList<String> secondStrings = parcel.createStringArrayList();
                ArrayList namedItems;
                if(parcel.readInt() == 0) {
                    namedItems = null;
                }
                else {
                    int count = parcel.readInt();
                    namedItems = new ArrayList(count);
                    for(int index = 0; index != count; index = StringUtils2.addFromParcel(NamedItem.CREATOR, parcel, namedItems, index, 1)) {
                    }
                }
                Boolean flag;
                // An optional Boolean takes two ints: presence, then a value where any nonzero int
                // is true. For example, 1 then 0 gives false, and a lone 0 gives null.
                if(parcel.readInt() == 0) {
                    flag = null;
                }
                else {
                    flag = Boolean.valueOf(parcel.readInt() != 0);
                }
                ArrayList seasons;
                if(parcel.readInt() == 0) {
                    seasons = null;
                }
                else {
                    int count = parcel.readInt();
                    seasons = new ArrayList(count);
                    for(int index = 0; index != count; index = StringUtils2.addFromParcel(Season.CREATOR, parcel, seasons, index, 1)) {
                    }
                }
                String seventhText = parcel.readString();
                PlaybackInfo playbackInfo;
                if(parcel.readInt() == 0) {
                    playbackInfo = null;
                }
                else {
                    playbackInfo = PlaybackInfo.CREATOR.createFromParcel(parcel);
                }
                TrailerInfo trailerInfo;
                if(parcel.readInt() == 0) {
                    trailerInfo = null;
                }
                else {
                    trailerInfo = TrailerInfo.CREATOR.createFromParcel(parcel);
                }
                TargetActionMetaData targetAction;
                if(parcel.readInt() == 0) {
                    targetAction = null;
                }
                else {
                    targetAction = TargetActionMetaData.CREATOR.createFromParcel(parcel);
                }
                // The last two strings are read inside the argument list, after targetAction,
                // because Java evaluates arguments left to right.
                return new Series(firstText, secondText, thirdText, firstNumber, secondNumber, thirdNumber, fourthText, fifthText, sixthText, firstLong, secondLong, persons, firstStrings, secondStrings, namedItems, flag, seasons, seventhText, playbackInfo, trailerInfo, targetAction, parcel.readString(), parcel.readString());
            }
            case 20: {
                String firstText = parcel.readString();
                Integer firstNumber = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                String secondText = parcel.readString();
                int intValue = parcel.readInt();
                String thirdText = parcel.readString();
                String fourthText = parcel.readString();
                String fifthText = parcel.readString();
                String sixthText = parcel.readString();
                Long longValue = parcel.readInt() == 0 ? null : ((long)parcel.readLong());
                String seventhText = parcel.readString();
                Integer secondNumber = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                String eighthText = parcel.readString();
                Boolean firstFlag = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                String ninthText = parcel.readString();
                // seasonStates and timestamps have no presence int, so ViewState2 always gets
                // non-null lists here, empty when a count is 0.
                int seasonCount = parcel.readInt();
                ArrayList seasonStates = new ArrayList(seasonCount);
                for(int index = 0; index != seasonCount; index = StringUtils2.addFromParcel(SeasonState.CREATOR, parcel, seasonStates, index, 1)) {
                }
                Boolean secondFlag = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                int timestampCount = parcel.readInt();
                ArrayList timestamps = new ArrayList(timestampCount);
                for(int index = 0; index != timestampCount; index = StringUtils2.addFromParcel(StreamTimestamp.CREATOR, parcel, timestamps, index, 1)) {
                }
                return new ViewState2(firstText, firstNumber, secondText, intValue, thirdText, fourthText, fifthText, sixthText, longValue, seventhText, secondNumber, eighthText, firstFlag, ninthText, seasonStates, secondFlag, timestamps);
            }
            case 21: {
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                // The optional int is the constructor's first argument but the third field on the
                // wire. The two strings are read into locals beforehand, and the trailing
                // readString runs last.
                return new EpisodeState((parcel.readInt() == 0 ? null : ((int)(parcel.readInt()))), firstText, secondText, parcel.readString());
            }
            case 22: {
                String text = parcel.readString();
                Integer number = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                int count = parcel.readInt();
                ArrayList episodes = new ArrayList(count);
                for(int index = 0; index != count; index = StringUtils2.addFromParcel(EpisodeState.CREATOR, parcel, episodes, index, 1)) {
                }
                return new SeasonState(text, number, episodes);
            }
            case 23: {
                String firstText = parcel.readString();
                // A negative value marks a missing duration
                long rawDuration = parcel.readLong();
                // Zero is kept, since only values below 0 become null. For example, -1 gives a
                // null duration, and 0 gives a duration built from 0 with nd4.NANOSECONDS.
                Long durationNanos = rawDuration < 0L ? null : ((long)rawDuration);
                jd4 duration = durationNanos == null ? null : new jd4(ph0.Z(((long)durationNanos), nd4.NANOSECONDS));
                int count = parcel.readInt();
                ArrayList timestamps = new ArrayList(count);
                for(int index = 0; index != count; index = StringUtils2.addFromParcel(StreamTimestamp.CREATOR, parcel, timestamps, index, 1)) {
                }
                String secondText = parcel.readString();
                Integer firstNumber = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                String thirdText = parcel.readString();
                Integer secondNumber = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                String fourthText = parcel.readString();
                String fifthText = parcel.readString();
                String sixthText = parcel.readString();
                String seventhText = parcel.readString();
                Integer thirdNumber = parcel.readInt() == 0 ? null : ((int)(parcel.readInt()));
                String eighthText = parcel.readString();
                // This flag and the final long are read with no presence int, so they are never
                // null.
                boolean flag = parcel.readInt() != 0;
                String ninthText = parcel.readString();
                long lastLong = parcel.readLong();
                return new SeriesVideoEvent(firstText, duration, timestamps, secondText, firstNumber, thirdText, secondNumber, fourthText, fifthText, sixthText, seventhText, thirdNumber, eighthText, flag, ninthText, lastLong);
            }
            case 24: {
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                int intValue = parcel.readInt();
                int count = parcel.readInt();
                ArrayList items = new ArrayList(count);
                for(int index = 0; index != count; ++index) {
                    // Each element is read with PlaybackInfo's class loader, so its class must be
                    // loadable from that loader.
                    items.add(parcel.readParcelable(PlaybackInfo.class.getClassLoader()));
                }
                // valueOf throws IllegalArgumentException for a name with no FetchStrategy
                // constant.
                FetchStrategy fetchStrategy = FetchStrategy.valueOf(parcel.readString());
                if(parcel.readInt() != 0) {
                    optionalValue = Pagination.CREATOR.createFromParcel(parcel);
                }
                return new PlaybackInfo(firstText, secondText, intValue, items, fetchStrategy, (((Pagination)optionalValue)));
            }
            case 25: {
                // Reads nothing from the parcel.
                return new SpliceNullCommand();
            }
            case 26: {
                // Both nested objects are required and have no presence ints; Products is read
                // before SubscriptionGroups because arguments evaluate left to right.
                return new SplitOfferGroupsCategories(Products.CREATOR.createFromParcel(parcel), SubscriptionGroups.CREATOR.createFromParcel(parcel));
            }
            case 27: {
                ulb spanItem = new ulb();
                spanItem.b = parcel.readInt();
                spanItem.c = parcel.readInt();
                // Booleans in this case and in case 28 are true only for exactly 1, unlike the
                // nonzero tests elsewhere, so a stored 2 reads as false.
                spanItem.e = parcel.readInt() == 1;
                int gapCount = parcel.readInt();
                // The array is read only for a positive count. For 0 or less, d keeps whatever the
                // ulb constructor gave it, and no array data is consumed.
                if(gapCount > 0) {
                    int[] gaps = new int[gapCount];
                    parcel.readIntArray(gaps);
                    spanItem.d = gaps;
                }
                return spanItem;
            }
            case 28: {
                wlb state = new wlb();
                state.b = parcel.readInt();
                state.c = parcel.readInt();
                int offsetCount = parcel.readInt();
                // d and f store the raw counts, 0 or negative included, while e and g are filled
                // only when the count is positive. The read order (counts and arrays, three
                // booleans, then the list) must match the writer.
                state.d = offsetCount;
                if(offsetCount > 0) {
                    int[] offsets = new int[offsetCount];
                    parcel.readIntArray(offsets);
                    state.e = offsets;
                }
                int lookupCount = parcel.readInt();
                state.f = lookupCount;
                if(lookupCount > 0) {
                    int[] lookup = new int[lookupCount];
                    parcel.readIntArray(lookup);
                    state.g = lookup;
                }
                state.i = parcel.readInt() == 1;
                state.j = parcel.readInt() == 1;
                state.k = parcel.readInt() == 1;
                // The list comes last and is read with ulb's class loader.
                state.h = parcel.readArrayList(ulb.class.getClassLoader());
                return state;
            }
            default: {
                // Any variant not listed above, including negative ones, hands the parcel to
                // StreamKey's own constructor to read.
                return new StreamKey(parcel);
            }
        }
    }
}
