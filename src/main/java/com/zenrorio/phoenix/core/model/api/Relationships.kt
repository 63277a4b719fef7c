/*
 * Describes the related objects attached to an API record, read and written with
 * kotlinx.serialization. Each relation is its own nullable property typed as one of a few feed
 * data classes, so a payload may carry any subset of them. Hyphenated JSON keys are mapped to
 * camel-case properties through SerialName.
 */
package com.zenrorio.phoenix.core.model.api

import com.zenrorio.phoenix.core.model.api.feeds.data.Channel
import com.zenrorio.phoenix.core.model.api.feeds.data.MetadataItem
import com.zenrorio.phoenix.core.model.api.feeds.data.MetadataItems
import com.zenrorio.phoenix.core.model.api.feeds.data.Program
import com.zenrorio.phoenix.core.model.api.feeds.data.Promotion
import com.zenrorio.phoenix.core.model.api.feeds.data.RelationshipDataItems
import com.zenrorio.phoenix.core.model.api.feeds.data.Show
import com.zenrorio.phoenix.core.model.api.feeds.data.VodMetaData

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the JSON decodes as null instead of
 * failing. The JSON key items fills subscriptionItems, and both serial and season reuse the
 * VodMetaData type, so readers must look under those names rather than expecting matching keys or
 * types.
 */
@Serializable
data class Relationships(
    @SerialName("vod-items")
    val vodItems: MetadataItems? = null,
    val show: Show? = null,
    @SerialName("vod-metadata")
    val vodMetaData: VodMetaData? = null,
    val ratings: MetadataItems? = null,
    val countries: MetadataItems? = null,
    val genres: MetadataItems? = null,
    val staff: MetadataItems? = null,
    val channel: Channel? = null,
    val program: Program? = null,
    val promotion: Promotion? = null,
    val channels: RelationshipDataItems? = null,
    val serial: VodMetaData? = null,
    val seasons: RelationshipDataItems? = null,
    val season: VodMetaData? = null,
    val episodes: RelationshipDataItems? = null,
    val type: MetadataItem? = null,
    @SerialName("parent-metadata")
    val parentMetadata: MetadataItem? = null,
    @SerialName("service-package-feed")
    val servicePackageFeed: MetadataItem? = null,
    @SerialName("items")
    val subscriptionItems: MetadataItems? = null,
    val person: MetadataItem? = null,
    @SerialName("vod-collection")
    val vodCollection: MetadataItem? = null,
    val collection: MetadataItem? = null
)
