/*
 * Each case casts the argument to its own expected type and returns either a value or Unit. Module
 * cases register definitions through module.a, wrapping Singleton entries in ycb and Factory
 * entries in hw4. Database cases run SQL schema steps on a pj5 handle or clear a table through an
 * rla connection. Other cases map DataItem to VodItem, convert map entries and keys through b51,
 * choose a form factor from device features, or test a VodEntity.
 */
package valvovia

import android.content.Context
import com.zenrorio.android.bigtv.data.BigTvDatabase

/**
 * Several small functions grouped in one class; [caseId] selects the one that [invoke] runs.
 */
class CaseFunction1(val caseId: Int) : Function1<Any?, Any?> {

    /**
     * repository is ignored; this constructor always selects case 10, the DataItem-to-VodItem
     * mapping.
     */
    constructor(repository: BigTvRepository) : this(10)

    /**
     * A wrong argument type for the chosen caseId throws ClassCastException at the cast.
     */
    override fun invoke(obj: Any?): Any? {
        return when (caseId) {
            0 -> {
                val db = obj as pj5
                // The table is dropped outright, and none of its rows are copied anywhere first.
                db.execSQL("DROP TABLE `seriesWatchProgress`")
                Unit
            }
            1 -> {
                val module = obj as hz7
                sk1.t(module.e, arrayOf<hz7>(BaseModule.module, ConfigModule.module, NetworkModule.module, PlaybackModule.module, StorageModule.module, SettingsModule.module, AnalyticsModule.module, ProfileModule.module))
                // Each entry is keyed by the class from f8a.a.b with a null qualifier; the bv6
                // value passed with it matches its wrapper, Singleton for ycb and Factory for hw4.
                module.a(ycb(so0(r5b.i, f8a.a.b(CatalogRepository::class.java), null, ServiceFactoryLambda(11), bv6.Singleton, ng4.b)))
                module.a(ycb(so0(r5b.i, f8a.a.b(SessionStore::class.java), null, InstanceFactoryLambda(19), bv6.Singleton, ng4.b)))
                module.a(ycb(so0(r5b.i, f8a.a.b(SearchHistoryStore::class.java), null, ServiceFactoryLambda(12), bv6.Singleton, ng4.b)))
                module.a(hw4(so0(r5b.i, f8a.a.b(DetailsViewModel::class.java), null, InstanceFactoryLambda(20), bv6.Factory, ng4.b)))
                module.a(hw4(so0(r5b.i, f8a.a.b(SearchViewModel::class.java), null, InstanceFactoryLambda(21), bv6.Factory, ng4.b)))
                module.a(hw4(so0(r5b.i, f8a.a.b(ContentRowsLoader::class.java), null, InstanceFactoryLambda(22), bv6.Factory, ng4.b)))
                module.a(hw4(so0(r5b.i, f8a.a.b(ScopedTask::class.java), null, InstanceFactoryLambda(23), bv6.Factory, ng4.b)))
                module.a(hw4(so0(r5b.i, f8a.a.b(SettingsViewModel::class.java), null, InstanceFactoryLambda(24), bv6.Factory, ng4.b)))
                module.a(hw4(so0(r5b.i, f8a.a.b(TimerViewModel::class.java), null, InstanceFactoryLambda(25), bv6.Factory, ng4.b)))
                module.a(hw4(so0(r5b.i, f8a.a.b(LayoutModeState::class.java), null, InstanceFactoryLambda(26), bv6.Factory, ng4.b)))
                module.a(hw4(so0(r5b.i, f8a.a.b(DrmAuthGenerator::class.java), null, InstanceFactoryLambda(27), bv6.Factory, ng4.b)))
                Unit
            }
            2 -> {
                val it = obj as CharSequence
                it.length
            }
            // Returns obj unchanged once the cast to x20 succeeds.
            3 -> obj as x20
            4 -> {
                val module = obj as hz7
                sk1.t(module.e, arrayOf<hz7>(BaseModule.module, NetworkModule.module, StorageModule.module))
                // Unlike the other module cases, this single definition goes through
                // BoolFormatter.registerSingle rather than module.a.
                BoolFormatter.registerSingle(so0(r5b.i, f8a.a.b(LogoutInteractor::class.java), null, ProviderLambda(0), bv6.Singleton, ng4.b), module)
                Unit
            }
            5 -> {
                val module = obj as hz7
                sk1.t(module.e, arrayOf<hz7>(AccountModule.module, DeviceModule.module, NetworkModule.module, PreferencesModule.module))
                module.a(hw4(so0(r5b.i, f8a.a.b(AuthViewModel::class.java), null, InstanceFactoryLambda(28), bv6.Factory, ng4.b)))
                module.a(hw4(so0(r5b.i, f8a.a.b(LoginViewModel::class.java), null, InstanceFactoryLambda(29), bv6.Factory, ng4.b)))
                Unit
            }
            6 -> {
                val holder = obj as BindingHolder
                ViewFinder.clear(holder)
                Unit
            }
            7 -> {
                (obj as BindingHolder).unbind()
                Unit
            }
            8 -> {
                // Only checks that obj is a Boolean; its value is ignored.
                obj as Boolean
                Unit
            }
            9 -> {
                val clazz = obj as mr6
                nr6.a(clazz)
            }
            10 -> {
                val item = obj as DataItem
                var dataId = item.dataId
                val attributes = item.attributes
                // A null dataId becomes an empty string, and every absent attribute falls back to
                // zero or an empty string, so a DataItem without attributes still maps.
                if (dataId == null) {
                    dataId = ""
                }
                val catId = attributes?.catId ?: 0
                val vcId = attributes?.vcId ?: 0
                val vcVersion = attributes?.vcVersion ?: 0
                val accountName = attributes?.accountName ?: ""
                val tmsec = attributes?.tmsec ?: ""
                val vcsRelId = item.relationships?.categories?.vcsRel?.id
                // toLong parses decimal text, so an id of "12" gives 12L while a non-numeric id
                // throws NumberFormatException; a missing id gives 0L.
                val parsedVcsRelId = if (vcsRelId != null) vcsRelId.toLong() else 0L
                VodItem(dataId, catId, vcId, vcVersion, accountName, tmsec, parsedVcsRelId)
            }
            11 -> {
                val module = obj as hz7
                sk1.t(module.e, arrayOf<hz7>(BaseModule.module))
                // Only the BigTvApi definition carries a qualifier, built from the BigTvClient
                // class, so lookups of that API must pass the same qualifier.
                val qualifier = wqc(f8a.a.b(BigTvClient::class.java))
                module.a(ycb(so0(r5b.i, f8a.a.b(BigTvApi::class.java), qualifier, ServiceFactoryLambda(14), bv6.Singleton, ng4.b)))
                module.a(ycb(so0(r5b.i, f8a.a.b(BigTvDatabase::class.java), null, ServiceFactoryLambda(15), bv6.Singleton, ng4.b)))
                module.a(ycb(so0(r5b.i, f8a.a.b(BigTvRepository::class.java), null, ServiceFactoryLambda(16), bv6.Singleton, ng4.b)))
                module.a(ycb(so0(r5b.i, f8a.a.b(BigTvInteractor::class.java), null, ProviderLambda(1), bv6.Singleton, ng4.b)))
                module.a(hw4(so0(r5b.i, f8a.a.b(BigTvViewModel::class.java), null, ProviderLambda(2), bv6.Factory, ng4.b)))
                Unit
            }
            12 -> {
                val db2 = obj as pj5
                // The column is added first and the table is then emptied, so every stored
                // unconsumed purchase is lost in this step.
                db2.execSQL("ALTER TABLE unconsumedPurchase ADD COLUMN purchaseType TEXT DEFAULT null")
                db2.execSQL("DELETE FROM unconsumedPurchase")
                Unit
            }
            13 -> {
                val db3 = obj as pj5
                // Rebuilds the table through a temporary copy with purchaseToken as primary key;
                // the order matters, since the old table may be dropped only after the copy and
                // the rename needs its name free. INSERT OR IGNORE skips any row that would repeat
                // a primary key.
                db3.execSQL("CREATE TABLE IF NOT EXISTS 'unconsumedPurchaseTmp' ( 'purchaseToken' TEXT NOT NULL, 'sku' TEXT NOT NULL, 'contentId' TEXT, 'contentCode' TEXT NOT NULL, 'contentName' TEXT NOT NULL, 'userDrmId' TEXT NOT NULL, 'purchaseType' TEXT, PRIMARY KEY('purchaseToken') )")
                db3.execSQL("INSERT OR IGNORE INTO 'unconsumedPurchaseTmp' ('purchaseToken', 'sku', 'contentId', 'contentCode', 'contentName', 'userDrmId', 'purchaseType') SELECT 'purchaseToken', 'sku', 'contentId', 'contentCode', 'contentName', 'userDrmId', 'purchaseType' FROM 'unconsumedPurchase'")
                db3.execSQL("DROP TABLE 'unconsumedPurchase'")
                db3.execSQL("ALTER TABLE 'unconsumedPurchaseTmp' RENAME TO 'unconsumedPurchase'")
                Unit
            }
            14 -> {
                val db4 = obj as pj5
                // SQLite requires a non-null default when adding a NOT NULL column, so existing
                // rows receive 0.
                db4.execSQL("ALTER TABLE unconsumedPurchase ADD COLUMN isSubscription INTEGER NOT NULL DEFAULT 0")
                Unit
            }
            15 -> {
                val APIInterceptor = obj as oh1
                APIInterceptor.a(mpa.c_2, RequestHookLambda(3, null, 1))
                APIInterceptor.a(a3a.c_2, FilterPredicate(2, null, 1))
                Unit
            }
            16 -> {
                // Cases 16 and 17 only cast obj to n99 and return Unit.
                obj as n99
                Unit
            }
            17 -> {
                obj as n99
                Unit
            }
            18 -> {
                val locals = obj as p59
                // A device reporting the leanback feature gets TvFormFactor.INSTANCE; any other
                // gets MobileFormFactor.DEFAULT.
                if (!(ia1.Y(locals, rm.b) as Context).packageManager.hasSystemFeature("android.software.leanback")) {
                    MobileFormFactor.DEFAULT
                } else {
                    TvFormFactor.INSTANCE
                }
            }
            19 -> {
                oya.d(obj as rya, 0)
                Unit
            }
            20 -> {
                val entry = obj as Map.Entry<*, *>
                // Cases 20 and 21 mirror each other on the key: 20 replaces a b51 key with its a
                // field, 21 wraps a String key in b51; both keep the value and pass 0 first to
                // dk4.
                val key = (entry.key as b51).a
                val value = entry.value
                dk4(0, key, value)
            }
            21 -> {
                val mapEntry = obj as Map.Entry<*, *>
                val key = mapEntry.key as String
                val caseInsensitiveKey = b51(key)
                val value2 = mapEntry.value
                dk4(0, caseInsensitiveKey, value2)
            }
            22 -> {
                // Cases 22 and 23 do the same two conversions on a bare value rather than a map
                // entry.
                val it8 = obj as b51
                it8.a
            }
            23 -> {
                val name = obj as String
                b51(name)
            }
            24 -> {
                val connection = obj as rla
                val statement = connection.T("DELETE FROM category")
                // The statement is closed in finally even when step or k6e.D throws; the case
                // returns the result of k6e.D.
                try {
                    statement.step()
                    k6e.D(connection)
                } finally {
                    statement.close()
                }
            }
            25 -> {
                val item2 = obj as SeriesDataItem
                UiHelpers.toSeriesItem(item2)
            }
            26 -> {
                val vod = obj as VodEntity
                val externalId = vod.externalId
                val contentType = vod.contentType
                var matches = true
                // Matches only when externalId is non-empty, provider is ip_vod and contentType is
                // movie or serial_without_season; an ip_vod movie with an empty externalId gives
                // false.
                if (externalId != null && externalId.length != 0) {
                    if (vod.provider != "ip_vod" || contentType != "serial_without_season" && contentType != "movie") {
                        matches = false
                    }
                } else {
                    matches = false
                }
                matches
            }
            27 -> {
                val connection2 = obj as rla
                // Same pattern as case 24, applied to the channel table.
                val statement2 = connection2.T("DELETE FROM channel")
                try {
                    statement2.step()
                    k6e.D(connection2)
                } finally {
                    statement2.close()
                }
            }
            28 -> {
                val method = obj as e26
                method.a.length
            }
            else -> {
                // Any caseId outside 0 to 28 lands here and only casts obj to rya.
                obj as rya
                Unit
            }
        }
    }
}
