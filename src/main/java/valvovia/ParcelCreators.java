/*
 * Rebuilds many unrelated Parcelable types from a Parcel, one type per integer kind, so a
 * ParcelCreators with a fixed kind acts as the creator for one type. createFromParcel reads fields
 * in the exact order the matching writer wrote them. A nullable value is preceded by an int flag
 * where 0 means null, and most lists by an int count followed by that many items. newArray maps
 * the same kinds to arrays of the same types, so both switches must change together when a kind is
 * added or renumbered.
 */
package valvovia;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.InternalFrame;
import com.google.android.exoplayer2.source.hls.HlsTrackMetadataEntry;
import com.zenrorio.phoenix.core.model.api.esb.FaqBlock;
import com.zenrorio.phoenix.core.model.api.esb.FaqCategory;
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails;
import com.zenrorio.phoenix.ui.screen.filters.FiltersArguments;
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.MultipleChoiceFilter;
import com.zenrorio.phoenix.ui.screen.filters.year.FiltersYearPickerArguments;

import java.util.ArrayList;

// One Parcelable.Creator implementation; the created type is chosen by kind.
public final class ParcelCreators implements Parcelable.Creator {
    /**
     * Picks the branch in both createFromParcel and newArray, and is final, so an instance always
     * builds the same type; 0 to 28 name specific types and every other value, negative ones
     * included, takes the default branch.
     */
    public final int kind;

    public ParcelCreators(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case must consume exactly the values its writer produced, in the same order;
        // reading one value too many or too few shifts every later read from this parcel,
        // including those of an enclosing object.
        switch (this.kind) {
            case 0:
                // Kinds 0, 18, 20, 22, 23 and 25 pass the parcel to the ExoPlayer class's own
                // Parcel constructor, which performs the reads itself.
                return new EventMessage(parcel);
            case 1:
                // getClass() here only checks for null: a null parcel throws NullPointerException
                // before anything is read.
                parcel.getClass();
                String faqTitle = parcel.readString();
                String faqText = parcel.readString();
                return new FaqBlock(faqTitle, faqText);
            case 2:
                parcel.getClass();
                String categoryTitle = parcel.readString();
                int blockCount = parcel.readInt();
                // ParcelHelpers.readItem is handed the list and the current index and returns the
                // next index; the loop stops when that equals the count, so a count of 0 reads
                // nothing, while a negative count makes the ArrayList constructor throw
                // IllegalArgumentException.
                ArrayList blocks = new ArrayList(blockCount);
                int blockIndex = 0;
                while (blockIndex != blockCount) {
                    blockIndex = ParcelHelpers.readItem(FaqBlock.CREATOR, parcel, blocks, blockIndex, 1);
                }
                return new FaqCategory(categoryTitle, blocks);
            case 3:
                parcel.getClass();
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                // The enum is stored by name; VodType.valueOf throws IllegalArgumentException for
                // an unknown name and NullPointerException if the string read was null.
                VodType vodType = VodType.valueOf(parcel.readString());
                // Nullable Integer: the flag int comes first and the value is read only when the
                // flag is nonzero, so the ints 1, 42 give 42 while a lone 0 gives null and
                // consumes just one int.
                Integer firstNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String thirdText = parcel.readString();
                String fourthText = parcel.readString();
                String fifthText = parcel.readString();
                String sixthText = parcel.readString();
                // The second VodType is optional in the same way: a 0 flag means null and no name
                // string follows.
                VodType optionalVodType = parcel.readInt() == 0 ? null : VodType.valueOf(parcel.readString());
                String seventhText = parcel.readString();
                Integer secondNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                return new FeedData(firstText, secondText, vodType, firstNumber, thirdText, fourthText, fifthText, sixthText, optionalVodType, seventhText, secondNumber);
            case 4:
                parcel.getClass();
                String parameterFirstText = parcel.readString();
                String parameterSecondText = parcel.readString();
                String parameterThirdText = parcel.readString();
                String parameterFourthText = parcel.readString();
                // Two counted lists follow the four strings, first all options and then the
                // selected ones, both read through FilterOption.CREATOR in that order.
                int optionCount = parcel.readInt();
                ArrayList options = new ArrayList(optionCount);
                int optionIndex = 0;
                while (optionIndex != optionCount) {
                    optionIndex = ParcelHelpers.readItem(FilterOption.CREATOR, parcel, options, optionIndex, 1);
                }
                int selectedCount = parcel.readInt();
                ArrayList selectedOptions = new ArrayList(selectedCount);
                int selectedIndex = 0;
                while (selectedIndex != selectedCount) {
                    selectedIndex = ParcelHelpers.readItem(FilterOption.CREATOR, parcel, selectedOptions, selectedIndex, 1);
                }
                return new FilterParameter(parameterFirstText, parameterSecondText, parameterThirdText, parameterFourthText, options, selectedOptions);
            case 5:
                parcel.getClass();
                String optionFirstText = parcel.readString();
                String optionSecondText = parcel.readString();
                return new FilterOption(optionFirstText, optionSecondText);
            case 6:
                parcel.getClass();
                ArrayList<String> keys = parcel.createStringArrayList();
                // FeedData is nested inline through its own CREATOR and is present only when the
                // preceding flag int is nonzero; the ContentType name after it is required.
                FeedData feedData = (FeedData) (parcel.readInt() == 0 ? null : FeedData.CREATOR.createFromParcel(parcel));
                ContentType contentType = ContentType.valueOf(parcel.readString());
                return new FiltersArguments(keys, feedData, contentType);
            case 7:
                parcel.getClass();
                // The FilterParameter has no null flag, so the writer must always include it; the
                // counted list of chosen FilterOption items comes after it.
                FilterParameter filterParameter = FilterParameter.CREATOR.createFromParcel(parcel);
                int choiceCount = parcel.readInt();
                ArrayList choices = new ArrayList(choiceCount);
                int choiceIndex = 0;
                while (choiceIndex != choiceCount) {
                    choiceIndex = ParcelHelpers.readItem(FilterOption.CREATOR, parcel, choices, choiceIndex, 1);
                }
                return new FiltersParameterItem.MultipleChoiceFilter(filterParameter, choices);
            case 8:
                parcel.getClass();
                FilterParameter rangeParameter = FilterParameter.CREATOR.createFromParcel(parcel);
                // The YearRange is optional behind a flag int, read after the required
                // FilterParameter.
                return new YearRangeFilter(rangeParameter, (YearRange) (parcel.readInt() == 0 ? null : YearRange.CREATOR.createFromParcel(parcel)));
            case 9:
                parcel.getClass();
                // Java evaluates arguments left to right, so the first int read becomes the first
                // constructor argument and the second int the second, followed by a required
                // YearRangeFilter.
                return new FiltersYearPickerArguments(parcel.readInt(), parcel.readInt(), YearRangeFilter.CREATOR.createFromParcel(parcel));
            case 10:
                // Every default assigned before reading is overwritten by the reads that follow,
                // so the result depends only on the parcel contents.
                FlexItemParams flexItemParams = new FlexItemParams(0, 0);
                flexItemParams.order = 1;
                flexItemParams.flexGrow = 0.0f;
                flexItemParams.flexShrink = 1.0f;
                flexItemParams.alignSelf = -1;
                flexItemParams.flexBasisPercent = -1.0f;
                flexItemParams.minWidth = -1;
                flexItemParams.minHeight = -1;
                flexItemParams.maxWidth = 16777215;
                flexItemParams.maxHeight = 16777215;
                // Read order: order, flexGrow, flexShrink, alignSelf, flexBasisPercent, the four
                // min and max sizes, wrapBefore, then bottom, left, right and top margins, then
                // height and width.
                flexItemParams.order = parcel.readInt();
                flexItemParams.flexGrow = parcel.readFloat();
                flexItemParams.flexShrink = parcel.readFloat();
                flexItemParams.alignSelf = parcel.readInt();
                flexItemParams.flexBasisPercent = parcel.readFloat();
                flexItemParams.minWidth = parcel.readInt();
                flexItemParams.minHeight = parcel.readInt();
                flexItemParams.maxWidth = parcel.readInt();
                flexItemParams.maxHeight = parcel.readInt();
                // wrapBefore is stored as a single byte; any nonzero byte reads as true.
                flexItemParams.wrapBefore = parcel.readByte() != 0;
                flexItemParams.bottomMargin = parcel.readInt();
                flexItemParams.leftMargin = parcel.readInt();
                flexItemParams.rightMargin = parcel.readInt();
                flexItemParams.topMargin = parcel.readInt();
                flexItemParams.height = parcel.readInt();
                flexItemParams.width = parcel.readInt();
                return flexItemParams;
            case 11:
                FlexChildParams flexChildParams = new FlexChildParams(-2, -2);
                flexChildParams.flexGrow = 0.0f;
                flexChildParams.flexShrink = 1.0f;
                flexChildParams.alignSelf = -1;
                flexChildParams.flexBasisPercent = -1.0f;
                flexChildParams.maxWidth = 16777215;
                flexChildParams.maxHeight = 16777215;
                // Same layout as kind 10 except that no order int is read, so this record starts
                // directly with flexGrow; the -2, -2 given to the constructor are replaced by the
                // height and width reads at the end.
                flexChildParams.flexGrow = parcel.readFloat();
                flexChildParams.flexShrink = parcel.readFloat();
                flexChildParams.alignSelf = parcel.readInt();
                flexChildParams.flexBasisPercent = parcel.readFloat();
                flexChildParams.minWidth = parcel.readInt();
                flexChildParams.minHeight = parcel.readInt();
                flexChildParams.maxWidth = parcel.readInt();
                flexChildParams.maxHeight = parcel.readInt();
                flexChildParams.wrapBefore = parcel.readByte() != 0;
                flexChildParams.bottomMargin = parcel.readInt();
                flexChildParams.leftMargin = parcel.readInt();
                flexChildParams.rightMargin = parcel.readInt();
                flexChildParams.topMargin = parcel.readInt();
                flexChildParams.height = parcel.readInt();
                flexChildParams.width = parcel.readInt();
                return flexChildParams;
            case 12:
                AnchorState anchorState = new AnchorState();
                // Two ints in the order anchorPosition, anchorOffset; kind 26 reads the same two
                // and adds a third.
                anchorState.anchorPosition = parcel.readInt();
                anchorState.anchorOffset = parcel.readInt();
                return anchorState;
            case 13:
                parcel.getClass();
                // Kinds 13, 19 and the default read one int and discard it, only to move past it,
                // then return a shared singleton rather than a new object.
                parcel.readInt();
                return BlankState.INSTANCE;
            case 14:
                LaunchedItem launchedItem = new LaunchedItem();
                launchedItem.key = parcel.readString();
                launchedItem.requestCode = parcel.readInt();
                return launchedItem;
            case 15:
                ManagerState managerState = new ManagerState();
                // The empty lists and null key set here are replaced by the reads below;
                // readString can still leave primaryKey null.
                managerState.primaryKey = null;
                managerState.resultKeys = new ArrayList<>();
                managerState.frameResults = new ArrayList<>();
                managerState.activeKeys = parcel.createStringArrayList();
                managerState.addedKeys = parcel.createStringArrayList();
                // createTypedArray and createTypedArrayList read their own length prefix and build
                // the elements with the given CREATOR, unlike the hand-written count loops in
                // other cases.
                managerState.frames = parcel.createTypedArray(ParcelableFrame.CREATOR);
                managerState.frameIndex = parcel.readInt();
                managerState.primaryKey = parcel.readString();
                managerState.resultKeys = parcel.createStringArrayList();
                managerState.frameResults = parcel.createTypedArrayList(ParcelableFrameAlt.CREATOR);
                managerState.launchedItems = parcel.createTypedArrayList(LaunchedItem.CREATOR);
                return managerState;
            case 16:
                return new SavedItemState(parcel);
            case 17:
                parcel.getClass();
                // SubscriptionDetails is required, the selected SubscriptionOption is optional
                // behind a flag int, and the full option list follows as a count plus items.
                SubscriptionDetails subscriptionDetails = SubscriptionDetails.CREATOR.createFromParcel(parcel);
                String subscriptionText = parcel.readString();
                SubscriptionOption selectedOption = (SubscriptionOption) (parcel.readInt() == 0 ? null : SubscriptionOption.CREATOR.createFromParcel(parcel));
                int optionTotal = parcel.readInt();
                ArrayList subscriptionOptions = new ArrayList(optionTotal);
                int subscriptionIndex = 0;
                while (subscriptionIndex != optionTotal) {
                    subscriptionIndex = ParcelHelpers.readItem(SubscriptionOption.CREATOR, parcel, subscriptionOptions, subscriptionIndex, 1);
                }
                return new FullSubscriptionDetails(subscriptionDetails, subscriptionText, selectedOption, subscriptionOptions);
            case 18:
                return new GeobFrame(parcel);
            case 19:
                parcel.getClass();
                parcel.readInt();
                return BlankStatus.INSTANCE;
            case 20:
                return new HlsTrackMetadataEntry(parcel);
            case 21:
                parcel.getClass();
                String itemFirstText = parcel.readString();
                String itemSecondText = parcel.readString();
                Integer itemNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                VodType itemVodType = VodType.valueOf(parcel.readString());
                int entryCount = parcel.readInt();
                ArrayList entries = new ArrayList(entryCount);
                // Unlike the other lists, each entry uses readParcelable, which reads the
                // element's class name from the parcel and loads it with CategoryItem's class
                // loader, so entries may be of different Parcelable types.
                for (int entryIndex = 0; entryIndex != entryCount; entryIndex++) {
                    entries.add(parcel.readParcelable(CategoryItem.class.getClassLoader()));
                }
                // The trailing CreditRole is optional, gated by a flag int read after the entry
                // list.
                return new CategoryItem(itemFirstText, itemSecondText, itemNumber, itemVodType, entries, (CreditRole) (parcel.readInt() == 0 ? null : CreditRole.CREATOR.createFromParcel(parcel)));
            case 22:
                return new IcyHeaders(parcel);
            case 23:
                return new IcyInfo(parcel);
            case 24:
                parcel.getClass();
                Parcelable senderParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                // The IntentSender is required, since getClass() throws NullPointerException if it
                // was written as null, whereas the Intent may be null; the two ints then fill the
                // last two constructor arguments in order.
                senderParcelable.getClass();
                return new SenderLaunchRequest((IntentSender) senderParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 25:
                return new InternalFrame(parcel);
            case 26:
                DirectionalAnchorState directionalAnchorState = new DirectionalAnchorState();
                directionalAnchorState.anchorPosition = parcel.readInt();
                directionalAnchorState.anchorOffset = parcel.readInt();
                // fromEnd is true only for an int of exactly 1, so 0, 2 or -1 all give false,
                // unlike kinds 27 and 28 where any nonzero int is true.
                directionalAnchorState.fromEnd = parcel.readInt() == 1;
                return directionalAnchorState;
            case 27:
                parcel.getClass();
                return new LogoutArgs(parcel.readInt() != 0);
            case 28:
                parcel.getClass();
                return new FlagResultEvent(parcel.readInt() != 0);
            default:
                // Every kind without its own case, including 29 and negative values, lands here
                // and returns the shared EmptyResultEvent.
                parcel.getClass();
                parcel.readInt();
                return EmptyResultEvent.INSTANCE;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Uses the same kind numbering as createFromParcel, so each kind yields an array of
        // exactly the type it builds there, with the default again meaning EmptyResultEvent.
        int currentKind = this.kind;
        switch (currentKind) {
            case 0:
                return new EventMessage[size];
            case 1:
                return new FaqBlock[size];
            case 2:
                return new FaqCategory[size];
            case 3:
                return new FeedData[size];
            case 4:
                return new FilterParameter[size];
            case 5:
                return new FilterOption[size];
            case 6:
                return new FiltersArguments[size];
            case 7:
                return new FiltersParameterItem.MultipleChoiceFilter[size];
            case 8:
                return new YearRangeFilter[size];
            case 9:
                return new FiltersYearPickerArguments[size];
            case 10:
                return new FlexItemParams[size];
            case 11:
                return new FlexChildParams[size];
            case 12:
                return new AnchorState[size];
            case 13:
                return new BlankState[size];
            case 14:
                return new LaunchedItem[size];
            case 15:
                return new ManagerState[size];
            case 16:
                return new SavedItemState[size];
            case 17:
                return new FullSubscriptionDetails[size];
            case 18:
                return new GeobFrame[size];
            case 19:
                return new BlankStatus[size];
            case 20:
                return new HlsTrackMetadataEntry[size];
            case 21:
                return new CategoryItem[size];
            case 22:
                return new IcyHeaders[size];
            case 23:
                return new IcyInfo[size];
            case 24:
                return new SenderLaunchRequest[size];
            case 25:
                return new InternalFrame[size];
            case 26:
                return new DirectionalAnchorState[size];
            case 27:
                return new LogoutArgs[size];
            case 28:
                return new FlagResultEvent[size];
            default:
                return new EmptyResultEvent[size];
        }
    }
}
