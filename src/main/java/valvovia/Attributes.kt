/*
 * Turns an Attributes value into a serialized structure with kotlinx.serialization, one element
 * per property. Attributes has 143 properties, each with a default. The companion's write$Self
 * walks them in declaration order using element indices 0 to 142, which must match the element
 * order of the descriptor passed in. For each index it asks the encoder whether defaults should be
 * written; otherwise it writes only values that differ from the default, so null optionals, false
 * flags and empty non-null lists are left out. Serializers for collections, and for one nested
 * type, come from the lazyMap array under the same index, while simple types use fixed built-in
 * serializers called inline.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.offers.AdditionalParam
import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import com.zenrorio.phoenix.core.model.api.offers.ProlongOffer
import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp
import com.zenrorio.phoenix.core.model.api.vod.WatchStatus
import com.zenrorio.phoenix.core.model.api.filter.FilterConfiguration
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import kotlin.LazyThreadSafetyMode.PUBLICATION
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable
public data class Attributes(
    public val actions: Set<String>? = null,
    public val name: String? = null,
    @JvmField public val showName: String? = null,
    public val year: Int? = null,
    public val position: Int? = null,
    public val feedType: String? = null,
    @JvmField public val itemType: String? = null,
    public val type: String? = null,
    public val vodItemsCount: Int? = null,
    public val expireDate: String? = null,
    public val expireTime: String? = null,
    public val catchupExpireTime: String? = null,
    @JvmField public val verticalPosterUrl: String? = null,
    public val posterUrl: String? = null,
    public val description: String? = null,
    @JvmField public val synopsis: String? = null,
    @JvmField public val duration: String? = null,
    public val source: String? = null,
    @JvmField public val current: String? = null,
    public val ageRating: Int? = null,
    public val post: String? = null,
    public val catchUpUrl: String? = null,
    public val startTime: String? = null,
    public val endTime: String? = null,
    public val trailerUrl: String? = null,
    public val streamUrl: String? = null,
    public val showTime: Long? = null,
    public val watch: Boolean? = null,
    public val text: String? = null,
    public val recommendationsListName: String? = null,
    public val expireMessage: String? = null,
    @JvmField public val isFavorite: Boolean? = null,
    public val actionButtonsText: List<String>? = null,
    public val part: Int? = null,
    public val isSmoking: Boolean? = null,
    public val rightHolderCode: String? = null,
    public val priorityOfferText: String? = null,
    public val balanceMessage: String? = null,
    public val isPrerollRequired: Boolean? = null,
    public val caption: String? = null,
    public val imageUrl: String? = null,
    public val bannerUrl: String? = null,
    public val externalResourceUrl: String? = null,
    public val snt: ChannelSnt? = null,
    public val lcn: Int? = null,
    public val iconUrl: String? = null,
    public val isRadio: Boolean = false,
    public val isVisible: Boolean = false,
    public val isNew: Boolean = false,
    public val metadataError: ApiError? = null,
    @JvmField public val contentId: String? = null,
    public val groupUrl: String? = null,
    @JvmField public val cuOnly: Boolean? = null,
    public val minPrice: Float? = null,
    public val offerGroups: List<OfferGroup>? = null,
    public val balance: Float? = null,
    public val monetization: MonetizationCode? = null,
    public val vodType: String? = null,
    public val endYear: Int? = null,
    public val announcementStartTime: String? = null,
    public val announcementEndTime: String? = null,
    public val seasonNumber: Int? = null,
    public val episodeNumber: Int? = null,
    public val episodePart: String? = null,
    public val episodeSubName: String? = null,
    public val isFree: Boolean? = null,
    public val id: String? = null,
    public val playbackEpisodeId: String? = null,
    public val playbackSeasonId: String? = null,
    public val continueSeasonNumber: Int? = null,
    public val continueEpisodeNumber: Int? = null,
    public val seasons: List<VodSeason>? = null,
    public val startWatchSecond: Long? = null,
    public val isViewingStarted: Boolean? = null,
    @JvmField public val second: Long? = null,
    @JvmField public val durationSeconds: Long? = null,
    public val dateTime: String? = null,
    public val watchStatus: WatchStatus? = null,
    public val serialVerticalPosterUrl: String? = null,
    public val code: String? = null,
    public val blackoutStartOver: Boolean? = null,
    public val blackoutLive: Boolean? = null,
    public val blackoutCatchUp: Boolean? = null,
    public val blackoutCatchUpStartTime: String? = null,
    @JvmField public val fullName: String? = null,
    public val birthDate: String? = null,
    public val postId: String? = null,
    @JvmField public val role: String? = null,
    @JvmField public val rightHolder: String? = null,
    @JvmField public val recommendationsCount: Int? = null,
    @JvmField public val collectionName: String? = null,
    public val filters: List<FilterConfiguration> = emptyList(),
    public val ordering: List<OrderingConfiguration> = emptyList(),
    @JvmField public val serviceName: String? = null,
    public val statusCode: String? = null,
    public val startDate: String? = null,
    public val endDate: String? = null,
    public val restDays: Int? = null,
    public val inappType: String? = null,
    public val serviceShortDescription: String? = null,
    public val serviceFullDescription: String? = null,
    public val serviceMinPrice: Double? = null,
    public val logoUrl: String? = null,
    public val horizontalPosterUrl: String? = null,
    public val allowanceId: String? = null,
    public val restQueueCards: String? = null,
    public val restQueueDays: String? = null,
    public val currentProlongOffer: ProlongOffer? = null,
    public val allowedProlongOffer: List<String> = emptyList(),
    public val additionalParams: List<AdditionalParam> = emptyList(),
    public val offers: List<Offer> = emptyList(),
    public val streamTimestamps: List<StreamTimestampResp> = emptyList(),
    public val monetizationLabels: List<ApiMonetizationLabel> = emptyList(),
    public val watchPointSendingInterval: Int? = null,
    public val inAppSubscriptionsConfirmation: Boolean? = null,
    public val disabledServices: List<ApiBlackoutActionCode> = emptyList(),
    public val messages: List<String> = emptyList(),
    public val ageStartDelayInSeconds: Long? = null,
    public val ageDurationInSeconds: Long? = null,
    public val tvTargetActionsTimeout: Double? = null,
    public val currencyCode: String? = null,
    public val currencySymbol: String? = null,
    public val personPosts: List<String>? = null,
    public val inAppProhibitedText: String? = null,
    public val disableAdvertHint: String? = null,
    public val paymentTypes: List<String> = emptyList(),
    public val freeEpisodeLabelText: String? = null,
    public val freeEpisodeLabelBackgroundColor: String? = null,
    public val freeEpisodeLabelTextColor: String? = null,
    public val rutubeCode: String? = null,
    public val webPlayerPopupUrlStartDelayInSeconds: Long? = null,
    public val webPlayerPopupUrlDurationInSeconds: Long? = null,
    public val drugsWarningText: String? = null,
    public val channelAdsPrerollMaxBannersNumber: Int? = null,
    public val channelAdsMidrollMaxBannersNumber: Int? = null,
    public val useChannelAdsMidrollFiller: Boolean? = null,
    public val channelAdsMidrollFillerUrl: String? = null,
    public val onboardingType: String? = null,
    public val delay: Int? = null,
    public val isAutoscroll: Boolean? = null,
    public val isBlocking: Boolean? = null,
    public val isRepetitive: Boolean? = null,
    public val pages: List<OnboardingPageResponse> = emptyList()
) {
    // Holds lazyMap and write$Self, which share one numbering: slot i of lazyMap belongs to
    // element i of the descriptor. A non-null slot holds a Lazy that builds, on first read, the
    // serializer for a collection or, at slot 56, MonetizationCode. PUBLICATION mode lets threads
    // race to build it but keeps only the first finished value. A null slot means the property's
    // serializer is called inline, so reading that slot with !! would throw NullPointerException.
    // Adding, removing or reordering a property shifts every later slot and every literal index in
    // write$Self together.
    public companion object {
        // Lazily built serializers by element index; null where a fixed serializer is used.
        private val lazyMap = arrayOf<Lazy<KSerializer<*>>?>(
        lazy(PUBLICATION) { SetSerializer(String.serializer()) },
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        lazy(PUBLICATION) { ListSerializer(String.serializer()) },
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        lazy(PUBLICATION) { ListSerializer(OfferGroup.serializer()) },
        null,
        lazy(PUBLICATION) { MonetizationCode.serializer() },
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        lazy(PUBLICATION) { ListSerializer(VodSeason.serializer()) },
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        lazy(PUBLICATION) { ListSerializer(FilterConfiguration.serializer()) },
        lazy(PUBLICATION) { ListSerializer(OrderingConfiguration.serializer()) },
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        lazy(PUBLICATION) { ListSerializer(String.serializer()) },
        lazy(PUBLICATION) { ListSerializer(AdditionalParam.serializer()) },
        lazy(PUBLICATION) { ListSerializer(Offer.serializer()) },
        lazy(PUBLICATION) { ListSerializer(StreamTimestampResp.serializer()) },
        lazy(PUBLICATION) { ListSerializer(ApiMonetizationLabel.serializer()) },
        null,
        null,
        lazy(PUBLICATION) { ListSerializer(ApiBlackoutActionCode.serializer()) },
        lazy(PUBLICATION) { ListSerializer(String.serializer()) },
        null,
        null,
        null,
        null,
        null,
        lazy(PUBLICATION) { ListSerializer(String.serializer()) },
        null,
        null,
        lazy(PUBLICATION) { ListSerializer(String.serializer()) },
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        lazy(PUBLICATION) { ListSerializer(OnboardingPageResponse.serializer()) }
        )

        // Writes each property that differs from its default, or every property when the format asks for defaults.
        public fun `write$Self`(
            self: Attributes,
            encoder: CompositeEncoder,
            serialDesc: SerialDescriptor
        ): Unit {
            // Every block uses this test: write when the format asks for defaults, for example
            // Json with encodeDefaults on, or when the value differs from its declared default.
            // The format check comes first, and || skips the value comparison when it returns
            // true. With actions = null and defaults off, index 0 is left out and a reader falls
            // back to null.
            if (encoder.shouldEncodeElementDefault(serialDesc, 0) ||
                    self.actions != null
            ) {
                // Reads slot 0, which builds SetSerializer(String.serializer()). The cast to
                // KSerializer<Set<String>> is unchecked, so a serializer of another type in that
                // slot would fail only while encoding. A null actions gets here only when defaults
                // are being written, and then the encoder writes an explicit null. An empty set is
                // not null, so it is written even with defaults off.
                encoder.encodeNullableSerializableElement<Set<String>>(serialDesc, 0,
                    lazyMap[0]!!.value as KSerializer<Set<String>>, self.actions)
            }

            // Nullable strings follow a two-way rule: null is the default and is dropped unless
            // defaults are requested, while any non-null string, empty or blank included, counts
            // as a value and is written.
            if (encoder.shouldEncodeElementDefault(serialDesc, 1) || self.name != null) {
                // String.serializer() is a fixed built-in object, so no lazy slot is needed and
                // lazyMap[1] stays null.
                encoder.encodeNullableSerializableElement<String>(serialDesc, 1, String.serializer(),
                    self.name)
            }

            // @JvmField on showName only changes access from Java; here it is read as
            // self.showName like any other property and written at index 2.
            if (encoder.shouldEncodeElementDefault(serialDesc, 2) || self.showName != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 2, String.serializer(),
                    self.showName)
            }

            // year uses Int.serializer(). A value of 0 is not the null default, so year = 0 is
            // written even with defaults off, while year = null is dropped.
            if (encoder.shouldEncodeElementDefault(serialDesc, 3) || self.year != null) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 3, Int.serializer(),
                    self.year)
            }

            // Index 4 is position's place in the constructor. Literal indices follow declaration
            // order one by one, so actions is 0, name is 1, and position, the fifth parameter, is
            // 4.
            if (encoder.shouldEncodeElementDefault(serialDesc, 4) || self.position != null) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 4, Int.serializer(),
                    self.position)
            }

            // feedType (5), itemType (6) and type (7) are separate elements. Writing one never
            // depends on another, so any mix of them can be present.
            if (encoder.shouldEncodeElementDefault(serialDesc, 5) || self.feedType != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 5, String.serializer(),
                    self.feedType)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 6) || self.itemType != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 6, String.serializer(),
                    self.itemType)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 7) || self.type != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 7, String.serializer(),
                    self.type)
            }

            // vodItemsCount is Int?, so a missing count and a count of 0 stay distinct on the
            // wire: with defaults off, null is omitted and 0 is written.
            if (encoder.shouldEncodeElementDefault(serialDesc, 8) || self.vodItemsCount != null) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 8, Int.serializer(),
                    self.vodItemsCount)
            }

            // expireDate, expireTime and catchupExpireTime are plain strings that pass through
            // String.serializer() unchanged, with no parsing or format check.
            if (encoder.shouldEncodeElementDefault(serialDesc, 9) || self.expireDate != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 9, String.serializer(),
                    self.expireDate)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 10) || self.expireTime != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 10, String.serializer(),
                    self.expireTime)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 11) || self.catchupExpireTime != null)
                {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 11, String.serializer(),
                    self.catchupExpireTime)
            }

            // verticalPosterUrl (12) and posterUrl (13) are independent. A URL string is written
            // as given, with no check that it is well formed.
            if (encoder.shouldEncodeElementDefault(serialDesc, 12) || self.verticalPosterUrl != null)
                {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 12, String.serializer(),
                    self.verticalPosterUrl)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 13) || self.posterUrl != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 13, String.serializer(),
                    self.posterUrl)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 14) || self.description != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 14, String.serializer(),
                    self.description)
            }

            // synopsis (15) and description (14) are separate elements. Neither falls back to the
            // other here, so a reader gets each one only if it was written.
            if (encoder.shouldEncodeElementDefault(serialDesc, 15) || self.synopsis != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 15, String.serializer(),
                    self.synopsis)
            }

            // duration is a String here, while durationSeconds at 75 is a Long. They are encoded
            // independently, and writing one does not read or change the other.
            if (encoder.shouldEncodeElementDefault(serialDesc, 16) || self.duration != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 16, String.serializer(),
                    self.duration)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 17) || self.source != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 17, String.serializer(),
                    self.source)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 18) || self.current != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 18, String.serializer(),
                    self.current)
            }

            // ageRating goes through Int.serializer() as stored. No range is applied at this step,
            // so a negative value would be written as is.
            if (encoder.shouldEncodeElementDefault(serialDesc, 19) || self.ageRating != null) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 19, Int.serializer(),
                    self.ageRating)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 20) || self.post != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 20, String.serializer(),
                    self.post)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 21) || self.catchUpUrl != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 21, String.serializer(),
                    self.catchUpUrl)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 22) || self.startTime != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 22, String.serializer(),
                    self.startTime)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 23) || self.endTime != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 23, String.serializer(),
                    self.endTime)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 24) || self.trailerUrl != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 24, String.serializer(),
                    self.trailerUrl)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 25) || self.streamUrl != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 25, String.serializer(),
                    self.streamUrl)
            }

            // showTime is a Long, so values past the Int range, such as 3_000_000_000, go through
            // Long.serializer() without truncation.
            if (encoder.shouldEncodeElementDefault(serialDesc, 26) || self.showTime != null) {
                encoder.encodeNullableSerializableElement<Long>(serialDesc, 26, Long.serializer(),
                    self.showTime)
            }

            // watch is a nullable Boolean with three states. false differs from the null default
            // and is written, unlike the non-null flags at 46 to 48, where false is the default
            // and is skipped.
            if (encoder.shouldEncodeElementDefault(serialDesc, 27) || self.watch != null) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 27, Boolean.serializer(),
                    self.watch)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 28) || self.text != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 28, String.serializer(),
                    self.text)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 29) ||
                    self.recommendationsListName != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 29, String.serializer(),
                    self.recommendationsListName)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 30) ||
                    self.expireMessage != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 30, String.serializer(),
                    self.expireMessage)
            }

            // isFavorite (31) is a nullable flag like watch: null is omitted, and both true and
            // false are written when defaults are off.
            if (encoder.shouldEncodeElementDefault(serialDesc, 31) ||
                    self.isFavorite != null
            ) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 31, Boolean.serializer(),
                    self.isFavorite)
            }

            // actionButtonsText is a nullable list, so the test is against null, not emptiness. An
            // empty list is written as an empty collection, whereas the non-null lists from index
            // 91 on skip an empty value.
            if (encoder.shouldEncodeElementDefault(serialDesc, 32) ||
                    self.actionButtonsText != null
            ) {
                // Reads slot 32 with !!. The slot must be non-null because actionButtonsText is a
                // List<String>, which needs a list serializer built from String.serializer().
                encoder.encodeNullableSerializableElement<List<String>>(serialDesc, 32,
                    lazyMap[32]!!.value as KSerializer<List<String>>, self.actionButtonsText)
            }

            // part (33) is an Int. After the list at 32 the indices carry on without a gap, so
            // element numbers equal constructor positions from 0 through 142.
            if (encoder.shouldEncodeElementDefault(serialDesc, 33) || self.part != null) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 33, Int.serializer(),
                    self.part)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 34) ||
                    self.isSmoking != null
            ) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 34, Boolean.serializer(),
                    self.isSmoking)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 35) ||
                    self.rightHolderCode != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 35, String.serializer(),
                    self.rightHolderCode)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 36) ||
                    self.priorityOfferText != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 36, String.serializer(),
                    self.priorityOfferText)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 37) ||
                    self.balanceMessage != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 37, String.serializer(),
                    self.balanceMessage)
            }

            // isPrerollRequired (38) is nullable, so a stored false still counts as set and is
            // written.
            if (encoder.shouldEncodeElementDefault(serialDesc, 38) ||
                    self.isPrerollRequired != null
            ) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 38, Boolean.serializer(),
                    self.isPrerollRequired)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 39) || self.caption != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 39, String.serializer(),
                    self.caption)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 40) || self.imageUrl != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 40, String.serializer(),
                    self.imageUrl)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 41) || self.bannerUrl != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 41, String.serializer(),
                    self.bannerUrl)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 42) ||
                    self.externalResourceUrl != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 42, String.serializer(),
                    self.externalResourceUrl)
            }

            // ChannelSnt.serializer() writes snt as a nested structure inside element 43. Its
            // inner fields follow ChannelSnt's own rules, not this method's.
            if (encoder.shouldEncodeElementDefault(serialDesc, 43) || self.snt != null) {
                encoder.encodeNullableSerializableElement<ChannelSnt>(serialDesc, 43,
                    ChannelSnt.serializer(), self.snt)
            }

            // lcn (44) is an Int? under the plain null test, so a value of 0 is written.
            if (encoder.shouldEncodeElementDefault(serialDesc, 44) || self.lcn != null) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 44, Int.serializer(),
                    self.lcn)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 45) || self.iconUrl != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 45, String.serializer(),
                    self.iconUrl)
            }

            // First of three non-null flags that default to false. The test is the value itself,
            // so only true is written unless defaults are requested. With isRadio = false and
            // defaults off, nothing is written, and a reader restores false from the default.
            if (encoder.shouldEncodeElementDefault(serialDesc, 46) || self.isRadio) {
                // encodeBooleanElement writes a primitive directly, with no serializer object and
                // no null path, because isRadio cannot be null.
                encoder.encodeBooleanElement(serialDesc, 46, self.isRadio)
            }

            // isVisible (47) follows the same rule: true is written, and false is dropped when
            // defaults are off.
            if (encoder.shouldEncodeElementDefault(serialDesc, 47) || self.isVisible) {
                encoder.encodeBooleanElement(serialDesc, 47, self.isVisible)
            }

            // isNew (48) works the same way. With all three flags false and defaults off, indices
            // 46 to 48 produce nothing.
            if (encoder.shouldEncodeElementDefault(serialDesc, 48) || self.isNew) {
                encoder.encodeBooleanElement(serialDesc, 48, self.isNew)
            }

            // metadataError is written as a nested object at 49 through ApiError.serializer(). A
            // null error is dropped unless defaults are requested.
            if (encoder.shouldEncodeElementDefault(serialDesc, 49) || self.metadataError != null) {
                encoder.encodeNullableSerializableElement<ApiError>(serialDesc, 49,
                    ApiError.serializer(), self.metadataError)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 50) || self.contentId != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 50, String.serializer(),
                    self.contentId)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 51) || self.groupUrl != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 51, String.serializer(),
                    self.groupUrl)
            }

            // cuOnly (52) is a nullable flag, so false is written, unlike the non-null flags just
            // above.
            if (encoder.shouldEncodeElementDefault(serialDesc, 52) || self.cuOnly != null) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 52, Boolean.serializer(),
                    self.cuOnly)
            }

            // Float.serializer() carries single precision, so minPrice = 199.99f is stored and
            // written as the nearest float, not as an exact decimal.
            if (encoder.shouldEncodeElementDefault(serialDesc, 53) || self.minPrice != null) {
                encoder.encodeNullableSerializableElement<Float>(serialDesc, 53, Float.serializer(),
                    self.minPrice)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 54) || self.offerGroups != null) {
                // offerGroups is nullable, so it uses encodeNullableSerializableElement. Slot 54
                // must keep a ListSerializer of OfferGroup.
                encoder.encodeNullableSerializableElement<List<OfferGroup>>(serialDesc, 54,
                    lazyMap[54]!!.value as KSerializer<List<OfferGroup>>, self.offerGroups)
            }

            // balance (55) is a Float while serviceMinPrice (101) is a Double. Each uses the
            // serializer for its own type, so the two cannot swap descriptor entries.
            if (encoder.shouldEncodeElementDefault(serialDesc, 55) || self.balance != null) {
                encoder.encodeNullableSerializableElement<Float>(serialDesc, 55, Float.serializer(),
                    self.balance)
            }

            // monetization is a single value, not a list, yet its serializer is read from
            // lazyMap[56]. That slot must hold MonetizationCode.serializer(), or the unchecked
            // cast hides the mismatch until encoding.
            if (encoder.shouldEncodeElementDefault(serialDesc, 56) || self.monetization != null) {
                encoder.encodeNullableSerializableElement<MonetizationCode>(serialDesc, 56,
                    lazyMap[56]!!.value as KSerializer<MonetizationCode>, self.monetization)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 57) || self.vodType != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 57, String.serializer(),
                    self.vodType)
            }

            // endYear (58) and year (3) are related only by meaning. Each is written on its own
            // test, so endYear can appear without year.
            if (encoder.shouldEncodeElementDefault(serialDesc, 58) || self.endYear != null) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 58, Int.serializer(),
                    self.endYear)
            }

            // announcementStartTime (59) and announcementEndTime (60) are strings, and nothing
            // here compares or orders them.
            if (encoder.shouldEncodeElementDefault(serialDesc, 59) ||
                    self.announcementStartTime != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 59, String.serializer(),
                    self.announcementStartTime)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 60) ||
                    self.announcementEndTime != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 60, String.serializer(),
                    self.announcementEndTime)
            }

            // seasonNumber (61) and episodeNumber (62) are Int?, so an episode number of 0 is a
            // value and is written.
            if (encoder.shouldEncodeElementDefault(serialDesc, 61) ||
                    self.seasonNumber != null
            ) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 61, Int.serializer(),
                    self.seasonNumber)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 62) ||
                    self.episodeNumber != null
            ) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 62, Int.serializer(),
                    self.episodeNumber)
            }

            // episodePart is a String while part at 33 is an Int. They are distinct elements with
            // different serializers.
            if (encoder.shouldEncodeElementDefault(serialDesc, 63) ||
                    self.episodePart != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 63, String.serializer(),
                    self.episodePart)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 64) ||
                    self.episodeSubName != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 64, String.serializer(),
                    self.episodeSubName)
            }

            // isFree (65) is nullable, so three states survive encoding: absent, true and false.
            if (encoder.shouldEncodeElementDefault(serialDesc, 65) || self.isFree != null) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 65, Boolean.serializer(),
                    self.isFree)
            }

            // id (66) is written like any other nullable string. Nothing here requires it, so an
            // Attributes without an id encodes without error.
            if (encoder.shouldEncodeElementDefault(serialDesc, 66) || self.id != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 66, String.serializer(),
                    self.id)
            }

            // playbackEpisodeId (67) and playbackSeasonId (68) are independent strings, and either
            // may be present alone.
            if (encoder.shouldEncodeElementDefault(serialDesc, 67) ||
                    self.playbackEpisodeId != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 67, String.serializer(),
                    self.playbackEpisodeId)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 68) ||
                    self.playbackSeasonId != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 68, String.serializer(),
                    self.playbackSeasonId)
            }

            // continueSeasonNumber (69) and continueEpisodeNumber (70) are separate from
            // seasonNumber and episodeNumber at 61 and 62 and are written on their own tests.
            if (encoder.shouldEncodeElementDefault(serialDesc, 69) ||
                    self.continueSeasonNumber != null
            ) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 69, Int.serializer(),
                    self.continueSeasonNumber)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 70) ||
                    self.continueEpisodeNumber != null
            ) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 70, Int.serializer(),
                    self.continueEpisodeNumber)
            }

            // seasons is a nullable list: null is dropped, but an empty list is written as empty,
            // so null and an empty list stay distinct on the wire.
            if (encoder.shouldEncodeElementDefault(serialDesc, 71) || self.seasons != null) {
                // Slot 71 holds ListSerializer(VodSeason.serializer()), so each VodSeason inside
                // the list is written with its own serializer.
                encoder.encodeNullableSerializableElement<List<VodSeason>>(serialDesc, 71,
                    lazyMap[71]!!.value as KSerializer<List<VodSeason>>, self.seasons)
            }

            // startWatchSecond (72) is a Long?, so 0 is a value and is written, while null is
            // dropped.
            if (encoder.shouldEncodeElementDefault(serialDesc, 72) ||
                    self.startWatchSecond != null
            ) {
                encoder.encodeNullableSerializableElement<Long>(serialDesc, 72, Long.serializer(),
                    self.startWatchSecond)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 73) ||
                    self.isViewingStarted != null
            ) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 73, Boolean.serializer(),
                    self.isViewingStarted)
            }

            // second (74) and durationSeconds (75) are Long? fields. A value such as second = 90
            // with durationSeconds = 3600 becomes two separate elements, and nothing here relates
            // one to the other.
            if (encoder.shouldEncodeElementDefault(serialDesc, 74) || self.second != null) {
                encoder.encodeNullableSerializableElement<Long>(serialDesc, 74, Long.serializer(),
                    self.second)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 75) ||
                    self.durationSeconds != null
            ) {
                encoder.encodeNullableSerializableElement<Long>(serialDesc, 75, Long.serializer(),
                    self.durationSeconds)
            }

            // dateTime (76) is an unparsed string, like the other time fields.
            if (encoder.shouldEncodeElementDefault(serialDesc, 76) || self.dateTime != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 76, String.serializer(),
                    self.dateTime)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 77) ||
                    self.watchStatus != null
            ) {
                // WatchStatus.serializer() is called inline, so slot 77 stays null; only types
                // read through lazyMap need a slot.
                encoder.encodeNullableSerializableElement<WatchStatus>(serialDesc, 77,
                    WatchStatus.serializer(), self.watchStatus)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 78) ||
                    self.serialVerticalPosterUrl != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 78, String.serializer(),
                    self.serialVerticalPosterUrl)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 79) || self.code != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 79, String.serializer(),
                    self.code)
            }

            // The three blackout flags (80 to 82) are nullable, unlike isRadio, so each false is
            // written and a reader can tell false from absent.
            if (encoder.shouldEncodeElementDefault(serialDesc, 80) ||
                    self.blackoutStartOver != null
            ) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 80, Boolean.serializer(),
                    self.blackoutStartOver)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 81) ||
                    self.blackoutLive != null
            ) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 81, Boolean.serializer(),
                    self.blackoutLive)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 82) ||
                    self.blackoutCatchUp != null
            ) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 82, Boolean.serializer(),
                    self.blackoutCatchUp)
            }

            // blackoutCatchUpStartTime (83) is a string and is written whether or not
            // blackoutCatchUp is set.
            if (encoder.shouldEncodeElementDefault(serialDesc, 83) ||
                    self.blackoutCatchUpStartTime != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 83, String.serializer(),
                    self.blackoutCatchUpStartTime)
            }

            // fullName, birthDate, postId and role (84 to 87) are independent nullable strings,
            // each dropped only when it is null and defaults are off.
            if (encoder.shouldEncodeElementDefault(serialDesc, 84) || self.fullName != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 84, String.serializer(),
                    self.fullName)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 85) || self.birthDate != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 85, String.serializer(),
                    self.birthDate)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 86) || self.postId != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 86, String.serializer(),
                    self.postId)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 87) || self.role != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 87, String.serializer(),
                    self.role)
            }

            // rightHolder (88) and rightHolderCode (35) are separate elements, and encoding one
            // never reads the other.
            if (encoder.shouldEncodeElementDefault(serialDesc, 88) || self.rightHolder != null) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 88, String.serializer(),
                    self.rightHolder)
            }

            // recommendationsCount (89) is an Int?, so 0 is written and null is not.
            if (encoder.shouldEncodeElementDefault(serialDesc, 89) ||
                    self.recommendationsCount != null
            ) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 89, Int.serializer(),
                    self.recommendationsCount)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 90) ||
                    self.collectionName != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 90, String.serializer(),
                    self.collectionName)
            }

            // != on lists compares contents, so any empty List, whether an empty ArrayList or
            // emptyList(), equals the default, and only then is index 91 dropped. This comparison
            // runs only when the format does not ask for defaults.
            if (encoder.shouldEncodeElementDefault(serialDesc, 91) ||
                    self.filters != emptyList<FilterConfiguration>()
            ) {
                // filters is non-nullable, so it goes through encodeSerializableElement and never
                // produces a null element. Slot 91 must keep a ListSerializer of Filter, because
                // the cast to KSerializer<List<FilterConfiguration>> is unchecked.
                encoder.encodeSerializableElement<List<FilterConfiguration>>(serialDesc, 91,
                    lazyMap[91]!!.value as KSerializer<List<FilterConfiguration>>, self.filters)
            }

            // ordering and filters are tested separately, so an empty filters list with a
            // non-empty ordering writes only index 92.
            if (encoder.shouldEncodeElementDefault(serialDesc, 92) ||
                    self.ordering != emptyList<OrderingConfiguration>()
            ) {
                // ordering is non-nullable with an empty default, so an empty list is skipped and
                // any non-empty list is written. Slot 92 must keep a ListSerializer of OrderingConfiguration.
                encoder.encodeSerializableElement<List<OrderingConfiguration>>(serialDesc, 92,
                    lazyMap[92]!!.value as KSerializer<List<OrderingConfiguration>>, self.ordering)
            }

            // serviceName through restQueueDays (93 to 106) are nullable scalars, and all use the
            // plain null test.
            if (encoder.shouldEncodeElementDefault(serialDesc, 93) ||
                    self.serviceName != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 93, String.serializer(),
                    self.serviceName)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 94) ||
                    self.statusCode != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 94, String.serializer(),
                    self.statusCode)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 95) ||
                    self.startDate != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 95, String.serializer(),
                    self.startDate)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 96) ||
                    self.endDate != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 96, String.serializer(),
                    self.endDate)
            }

            // restDays (97) is an Int? while restQueueDays (106) is a String?. They use different
            // serializers, and neither is converted into the other.
            if (encoder.shouldEncodeElementDefault(serialDesc, 97) ||
                    self.restDays != null
            ) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 97, Int.serializer(),
                    self.restDays)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 98) ||
                    self.inappType != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 98, String.serializer(),
                    self.inappType)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 99) ||
                    self.serviceShortDescription != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 99, String.serializer(),
                    self.serviceShortDescription)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 100) ||
                    self.serviceFullDescription != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 100, String.serializer(),
                    self.serviceFullDescription)
            }

            // serviceMinPrice uses Double.serializer() and keeps double precision, unlike minPrice
            // at 53, which is a Float.
            if (encoder.shouldEncodeElementDefault(serialDesc, 101) ||
                    self.serviceMinPrice != null
            ) {
                encoder.encodeNullableSerializableElement<Double>(serialDesc, 101, Double.serializer(),
                    self.serviceMinPrice)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 102) ||
                    self.logoUrl != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 102, String.serializer(),
                    self.logoUrl)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 103) ||
                    self.horizontalPosterUrl != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 103, String.serializer(),
                    self.horizontalPosterUrl)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 104) ||
                    self.allowanceId != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 104, String.serializer(),
                    self.allowanceId)
            }

            // restQueueCards is a String?, not a number, so a value such as "3" is written as
            // text.
            if (encoder.shouldEncodeElementDefault(serialDesc, 105) ||
                    self.restQueueCards != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 105, String.serializer(),
                    self.restQueueCards)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 106) ||
                    self.restQueueDays != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 106, String.serializer(),
                    self.restQueueDays)
            }

            // currentProlongOffer is a nested ProlongOffer written at 107 with its serializer
            // called inline, so slot 107 stays null.
            if (encoder.shouldEncodeElementDefault(serialDesc, 107) ||
                    self.currentProlongOffer != null
            ) {
                encoder.encodeNullableSerializableElement<ProlongOffer>(serialDesc, 107,
                    ProlongOffer.serializer(), self.currentProlongOffer)
            }

            // From here on, the non-null lists use the emptiness test. With defaults off,
            // allowedProlongOffer = emptyList() is dropped, listOf("a") is written, and null can
            // never occur.
            if (encoder.shouldEncodeElementDefault(serialDesc, 108) ||
                    self.allowedProlongOffer != emptyList<String>()
            ) {
                // Uses encodeSerializableElement, not the nullable variant, because
                // allowedProlongOffer is non-null. Slot 108 must hold a List<String> serializer.
                encoder.encodeSerializableElement<List<String>>(serialDesc, 108,
                    lazyMap[108]!!.value as KSerializer<List<String>>, self.allowedProlongOffer)
            }

            // additionalParams (109) follows the same emptiness rule, and each AdditionalParam is
            // written by the element serializer inside slot 109's list serializer.
            if (encoder.shouldEncodeElementDefault(serialDesc, 109) ||
                    self.additionalParams != emptyList<AdditionalParam>()
            ) {
                encoder.encodeSerializableElement<List<AdditionalParam>>(serialDesc, 109,
                    lazyMap[109]!!.value as KSerializer<List<AdditionalParam>>,
                    self.additionalParams)
            }

            // offers (110) is skipped only when it has no elements; a single Offer is enough to
            // write the whole list.
            if (encoder.shouldEncodeElementDefault(serialDesc, 110) ||
                    self.offers != emptyList<Offer>()
            ) {
                encoder.encodeSerializableElement<List<Offer>>(serialDesc, 110,
                    lazyMap[110]!!.value as KSerializer<List<Offer>>, self.offers)
            }

            // streamTimestamps (111) is written through the list serializer from slot 111, which
            // encodes its entries in the list's iteration order.
            if (encoder.shouldEncodeElementDefault(serialDesc, 111) ||
                    self.streamTimestamps != emptyList<StreamTimestampResp>()
            ) {
                encoder.encodeSerializableElement<List<StreamTimestampResp>>(serialDesc, 111,
                    lazyMap[111]!!.value as KSerializer<List<StreamTimestampResp>>,
                    self.streamTimestamps)
            }

            // monetizationLabels (112) also reads its serializer from lazyMap, so slot 112 must
            // hold ListSerializer(ApiMonetizationLabel.serializer()).
            if (encoder.shouldEncodeElementDefault(serialDesc, 112) ||
                    self.monetizationLabels != emptyList<ApiMonetizationLabel>()
            ) {
                encoder.encodeSerializableElement<List<ApiMonetizationLabel>>(serialDesc, 112,
                    lazyMap[112]!!.value as KSerializer<List<ApiMonetizationLabel>>,
                    self.monetizationLabels)
            }

            // watchPointSendingInterval (113) is an Int?, so an interval of 0 is written and null
            // is dropped.
            if (encoder.shouldEncodeElementDefault(serialDesc, 113) ||
                    self.watchPointSendingInterval != null
            ) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 113, Int.serializer(),
                    self.watchPointSendingInterval)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 114) ||
                    self.inAppSubscriptionsConfirmation != null
            ) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 114, Boolean.serializer(),
                    self.inAppSubscriptionsConfirmation)
            }

            // disabledServices (115) is a non-null list of ApiBlackoutActionCode. An empty list is
            // dropped, and a reader then restores it as empty, never as null.
            if (encoder.shouldEncodeElementDefault(serialDesc, 115) ||
                    self.disabledServices != emptyList<ApiBlackoutActionCode>()
            ) {
                encoder.encodeSerializableElement<List<ApiBlackoutActionCode>>(serialDesc, 115,
                    lazyMap[115]!!.value as KSerializer<List<ApiBlackoutActionCode>>,
                    self.disabledServices)
            }

            // messages (116) builds its own string-list serializer in slot 116 on first read, even
            // if the equal serializer in slot 32 has already been built; each lazy slot is
            // initialized separately.
            if (encoder.shouldEncodeElementDefault(serialDesc, 116) ||
                    self.messages != emptyList<String>()
            ) {
                encoder.encodeSerializableElement<List<String>>(serialDesc, 116,
                    lazyMap[116]!!.value as KSerializer<List<String>>, self.messages)
            }

            // ageStartDelayInSeconds (117) and ageDurationInSeconds (118) are Long?, so a delay of
            // 0 is written and null is not.
            if (encoder.shouldEncodeElementDefault(serialDesc, 117) ||
                    self.ageStartDelayInSeconds != null
            ) {
                encoder.encodeNullableSerializableElement<Long>(serialDesc, 117, Long.serializer(),
                    self.ageStartDelayInSeconds)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 118) ||
                    self.ageDurationInSeconds != null
            ) {
                encoder.encodeNullableSerializableElement<Long>(serialDesc, 118, Long.serializer(),
                    self.ageDurationInSeconds)
            }

            // tvTargetActionsTimeout is a Double, so a fractional value such as 2.5 keeps its
            // fraction.
            if (encoder.shouldEncodeElementDefault(serialDesc, 119) ||
                    self.tvTargetActionsTimeout != null
            ) {
                encoder.encodeNullableSerializableElement<Double>(serialDesc, 119, Double.serializer(),
                    self.tvTargetActionsTimeout)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 120) ||
                    self.currencyCode != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 120, String.serializer(),
                    self.currencyCode)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 121) ||
                    self.currencySymbol != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 121, String.serializer(),
                    self.currencySymbol)
            }

            // personPosts (122) is a nullable list, unlike paymentTypes at 125: here only null is
            // dropped, and an empty list is written.
            if (encoder.shouldEncodeElementDefault(serialDesc, 122) ||
                    self.personPosts != null
            ) {
                // Slot 122 builds ListSerializer(String.serializer()) and is read through an
                // unchecked cast, like slot 32.
                encoder.encodeNullableSerializableElement<List<String>>(serialDesc, 122,
                    lazyMap[122]!!.value as KSerializer<List<String>>, self.personPosts)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 123) ||
                    self.inAppProhibitedText != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 123, String.serializer(),
                    self.inAppProhibitedText)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 124) ||
                    self.disableAdvertHint != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 124, String.serializer(),
                    self.disableAdvertHint)
            }

            // paymentTypes is non-null with an empty default, so an empty list is dropped and
            // listOf("x") is written; compare personPosts above.
            if (encoder.shouldEncodeElementDefault(serialDesc, 125) ||
                    self.paymentTypes != emptyList<String>()
            ) {
                encoder.encodeSerializableElement<List<String>>(serialDesc, 125,
                    lazyMap[125]!!.value as KSerializer<List<String>>, self.paymentTypes)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 126) ||
                    self.freeEpisodeLabelText != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 126, String.serializer(),
                    self.freeEpisodeLabelText)
            }

            // The label colours at 127 and 128 are strings written as given, with no colour format
            // check.
            if (encoder.shouldEncodeElementDefault(serialDesc, 127) ||
                    self.freeEpisodeLabelBackgroundColor != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 127, String.serializer(),
                    self.freeEpisodeLabelBackgroundColor)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 128) ||
                    self.freeEpisodeLabelTextColor != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 128, String.serializer(),
                    self.freeEpisodeLabelTextColor)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 129) ||
                    self.rutubeCode != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 129, String.serializer(),
                    self.rutubeCode)
            }

            // webPlayerPopupUrlStartDelayInSeconds (130) and webPlayerPopupUrlDurationInSeconds
            // (131) are Long?, and each is written on its own null test.
            if (encoder.shouldEncodeElementDefault(serialDesc, 130) ||
                    self.webPlayerPopupUrlStartDelayInSeconds != null
            ) {
                encoder.encodeNullableSerializableElement<Long>(serialDesc, 130, Long.serializer(),
                    self.webPlayerPopupUrlStartDelayInSeconds)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 131) ||
                    self.webPlayerPopupUrlDurationInSeconds != null
            ) {
                encoder.encodeNullableSerializableElement<Long>(serialDesc, 131, Long.serializer(),
                    self.webPlayerPopupUrlDurationInSeconds)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 132) ||
                    self.drugsWarningText != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 132, String.serializer(),
                    self.drugsWarningText)
            }

            // The two banner limits (133, 134) are Int?, so a limit of 0 is a value and is
            // written.
            if (encoder.shouldEncodeElementDefault(serialDesc, 133) ||
                    self.channelAdsPrerollMaxBannersNumber != null
            ) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 133, Int.serializer(),
                    self.channelAdsPrerollMaxBannersNumber)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 134) ||
                    self.channelAdsMidrollMaxBannersNumber != null
            ) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 134, Int.serializer(),
                    self.channelAdsMidrollMaxBannersNumber)
            }

            // useChannelAdsMidrollFiller (135) is a nullable flag, so false is written.
            // channelAdsMidrollFillerUrl at 136 is written independently of it.
            if (encoder.shouldEncodeElementDefault(serialDesc, 135) ||
                    self.useChannelAdsMidrollFiller != null
            ) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 135, Boolean.serializer(),
                    self.useChannelAdsMidrollFiller)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 136) ||
                    self.channelAdsMidrollFillerUrl != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 136, String.serializer(),
                    self.channelAdsMidrollFillerUrl)
            }

            // onboardingType through isRepetitive (137 to 141) are nullable scalars under the
            // plain null test.
            if (encoder.shouldEncodeElementDefault(serialDesc, 137) ||
                    self.onboardingType != null
            ) {
                encoder.encodeNullableSerializableElement<String>(serialDesc, 137, String.serializer(),
                    self.onboardingType)
            }

            // delay is an Int?, so 0 is written and only null is dropped.
            if (encoder.shouldEncodeElementDefault(serialDesc, 138) || self.delay != null) {
                encoder.encodeNullableSerializableElement<Int>(serialDesc, 138, Int.serializer(),
                    self.delay)
            }

            // isAutoscroll, isBlocking and isRepetitive are nullable, so each keeps three states
            // on the wire.
            if (encoder.shouldEncodeElementDefault(serialDesc, 139) || self.isAutoscroll != null) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 139, Boolean.serializer(),
                    self.isAutoscroll)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 140) || self.isBlocking != null) {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 140, Boolean.serializer(),
                    self.isBlocking)
            }

            if (encoder.shouldEncodeElementDefault(serialDesc, 141) || self.isRepetitive != null)
                {
                encoder.encodeNullableSerializableElement<Boolean>(serialDesc, 141, Boolean.serializer(),
                    self.isRepetitive)
            }

            // Last element, 142: because of the emptiness test, an Attributes with no onboarding
            // pages writes nothing here when defaults are off. write$Self never calls
            // endStructure, so ending the structure is left to whoever supplied the encoder.
            if (encoder.shouldEncodeElementDefault(serialDesc, 142) ||
                    self.pages != emptyList<OnboardingPageResponse>()
            ) {
                // Slot 142 must keep a ListSerializer of OnboardingPageResponse, because the cast is
                // unchecked.
                encoder.encodeSerializableElement<List<OnboardingPageResponse>>(serialDesc, 142,
                    lazyMap[142]!!.value as KSerializer<List<OnboardingPageResponse>>, self.pages)
            }
        }
    }
}
