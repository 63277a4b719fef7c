/*
 * Loads one list of items, with caseIndex choosing the source: films from the session source,
 * visible channels mapped to ForbiddenCheckedEntity, or vitrine recommendations mapped by item
 * type. Each branch returns a fresh ArrayList, so an empty source yields an empty list.
 */
package valvovia

// caseIndex selects which source the list is loaded from
class RemoteListLoader(
    val loader: ContentRowsLoader,
    val caseIndex: Int,
) {
    suspend fun load(): List<Any> = when (caseIndex) {
        0 -> {
            val data = loader.sessionSource.loadFilms(null)
            // A null film result becomes an empty list instead of failing.
            ArrayList(data?.itemList ?: ArrayList())
        }

        1 -> {
            val response = loader.storage.fetchVisibleChannels(null, 20)
            val iterator = response.itemList.iterator()
            val converted = ArrayList<ForbiddenCheckedEntity>()
            while (iterator.hasNext()) {
                // Each channel maps to exactly one entity, so output order and size match the
                // response.
                val item = iterator.next()
                // A null numericId, name or lcn falls back to an empty string or zero; bannerUrl
                // passes through unchanged.
                val id = item.numericId.let { if (it != null) it.toString() else "" }
                val title = item.name.let { if (it != null) it else "" }
                val imageLink = item.bannerUrl
                val channelNumber = item.lcn.let { if (it != null) it else 0 }
                // The item's isNew flag feeds isNewChannel, while isChannelLocked is always false
                // here.
                val isLocked = item.isNew
                converted.add(
                    ForbiddenCheckedEntity(
                        id = id,
                        title = title,
                        imageVertical = null,
                        imageHorizontal = imageLink,
                        logoLink = null,
                        collectionTitle = "Channels_Favorite",
                        titleResId = 5L,
                        entity = item,
                        channelNumber = channelNumber,
                        viewedPercent = 0,
                        archiveInfo = null,
                        hasCatchup = null,
                        nextEpgStartTime = null,
                        periodCatchup = null,
                        maxPeriodCatchup = null,
                        isChannelLocked = false,
                        isNewChannel = isLocked,
                        entityType = 261376,
                    ),
                )
            }
            ArrayList(converted)
        }

        else -> {
            val fetchVitrineResult = loader.logger.fetchVitrine(null, null)
            val iterator = fetchVitrineResult.itemList.iterator()

            val fetchStrategies = ArrayList<Any>()

            while (iterator.hasNext()) {
                val next = iterator.next()

                // SeriesEntity items become FetchStrategy and Serial items become HomePageSerial,
                // both tagged user-recommendations; FetchStrategy takes one more argument than
                // HomePageSerial, placed before the content.
                val fetchStrategy = when (next) {
                    is SeriesEntity -> {
                        val seriesEntity = next
                        FetchStrategy(
                            seriesEntity.id,
                            seriesEntity.title,
                            seriesEntity.number,
                            seriesEntity.imageUrl,
                            null,
                            "user-recommendations",
                            5L,
                            "",
                            seriesEntity.content,
                        )
                    }

                    is Serial -> {
                        val serial = next
                        HomePageSerial(
                            serial.id,
                            serial.title,
                            serial.number,
                            serial.imageUrl,
                            null,
                            "user-recommendations",
                            5L,
                            serial.content,
                        )
                    }

                    else -> null
                }
                // Items of any other type map to null and are skipped, so the result can be
                // shorter than the response.
                if (fetchStrategy != null) {
                    fetchStrategies.add(fetchStrategy)
                }
            }

            // The list is typed Any because it mixes FetchStrategy and HomePageSerial entries.
            ArrayList(fetchStrategies)
        }
    }
}
