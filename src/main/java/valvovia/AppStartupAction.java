/*
 * Bundles many unrelated single-argument callbacks in one Function1 class, with the constructor's
 * integer choosing which branch invoke runs. The branches cover a status predicate, context
 * unwrapping, UTC time formatting, a dependency-injection module definition and a bind hook it
 * uses, Compose and semantics helpers, a handler post, and a series of SQL schema changes on a
 * database connection. Each instance stays on one branch for its whole life, so callers pick
 * behavior by instance. The argument's runtime type must match what that branch casts to, or a
 * ClassCastException follows.
 */
package valvovia;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenrorio.helpers.room.AppDatabase;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class AppStartupAction implements Function1 {

    /**
     * Selects the branch of invoke; values 0 to 28 have their own case, and every other value,
     * negative ones included, falls to the default column migration.
     */
    public final int i;

    public AppStartupAction(int i) {
        this.i = i;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z = false;
        switch (this.i) {
            case 0: {
                StatusHolder it = (StatusHolder) obj;
                // Returns false only for a non-null holder whose status equals 2; a null argument
                // or any other status yields true.
                return !(it != null && it.status == 2 ? true : z);
            }
            case 1: {
                KeyValueStore $receiver = (KeyValueStore) obj;
                // Branches 1, 2, 14, 15, 16, 18, 19 and 20 cast their argument and return Unit
                // with no other effect; they fail only on a wrong argument type or, for the Long
                // ones, a null.
                return Unit.INSTANCE;
            }
            case 2: {
                KeyValueStore $receiver2 = (KeyValueStore) obj;
                return Unit.INSTANCE;
            }
            case 3: {
                Context $receiver3 = (Context) obj;
                // getClass here acts as a null check, so a null context throws
                // NullPointerException before the type test.
                $receiver3.getClass();
                // Unwraps exactly one layer: a ContextWrapper yields its base context, which may
                // itself be a wrapper, and a plain Context yields null.
                return $receiver3 instanceof ContextWrapper ? ((ContextWrapper) $receiver3).getBaseContext() : null;
            }
            case 4: {
                long it2 = ((Long) obj).longValue();
                // Treats the Long as seconds since the epoch at offset zero and keeps only the
                // time of day, so 3661 gives "01:01:00" and 90000, one day plus an hour, gives
                // "01:00:00".
                String format = DateTimeFormatter.ofPattern("HH:mm:ss")
                        .format(LocalDateTime.ofEpochSecond(it2, 0, ZoneOffset.ofHours(0)));
                format.getClass();
                return format;
            }
            case 5: {
                // Defines the module contents: it first folds in the two included modules, then
                // registers each service as a singleton under the same root key with no secondary
                // types, so entries differ only by class reference, factory and, for one, a
                // qualifier.
                RequestRegistry module = (RequestRegistry) obj;
                module.getClass();
                RequestRegistry[] includedModules = {ScopeContext.defaults, SharedConfigHolder.sharedConfig};
                ModuleUtils.addModules(module.list, includedModules);
                ServiceFactoryLambda factory0 = new ServiceFactoryLambda(0);
                NamedKey rootKey = NotificationBuildHelper.defaultKey;
                BindingScope singleton = BindingScope.Singleton;
                List noSecondaryTypes = CollectionsKt.emptyList();
                ClassRefFactory classRefs = ClassRefs.factory;
                ProviderDefinition provider = new ProviderDefinition(rootKey, classRefs.classRef(ConfigStore.class), null, factory0, singleton, noSecondaryTypes);
                module.register(new SingletonBinding(provider));
                ServiceFactoryLambda factory1 = new ServiceFactoryLambda(1);
                ProviderDefinition provider2 = new ProviderDefinition(rootKey, classRefs.classRef(SearchRepository.class), null, factory1, singleton, noSecondaryTypes);
                module.register(new SingletonBinding(provider2));
                ServiceArityLambda factory13 = new ServiceArityLambda(13);
                ProviderDefinition provider3 = new ProviderDefinition(rootKey, classRefs.classRef(FavoritesRepository.class), null, factory13, singleton, noSecondaryTypes);
                module.register(new SingletonBinding(provider3));
                ServiceArityLambda factory14 = new ServiceArityLambda(14);
                ProviderDefinition provider4 = new ProviderDefinition(rootKey, classRefs.classRef(ProfileRepository.class), null, factory14, singleton, noSecondaryTypes);
                module.register(new SingletonBinding(provider4));
                ServiceArityLambda factory15 = new ServiceArityLambda(15);
                ProviderDefinition provider5 = new ProviderDefinition(rootKey, classRefs.classRef(WatchHistoryRepository.class), null, factory15, singleton, noSecondaryTypes);
                module.register(new SingletonBinding(provider5));
                ServiceArityLambda factory16 = new ServiceArityLambda(16);
                ProviderDefinition provider6 = new ProviderDefinition(rootKey, classRefs.classRef(StringBuilderUtils2.class), null, factory16, singleton, noSecondaryTypes);
                module.register(new SingletonBinding(provider6));
                ServiceArityLambda factory17 = new ServiceArityLambda(17);
                ProviderDefinition provider7 = new ProviderDefinition(rootKey, classRefs.classRef(NetworkClient.class), null, factory17, singleton, noSecondaryTypes);
                module.register(new SingletonBinding(provider7));
                ServiceArityLambda factory18 = new ServiceArityLambda(18);
                ProviderDefinition provider8 = new ProviderDefinition(rootKey, classRefs.classRef(ImageUrlResolver.class), null, factory18, singleton, noSecondaryTypes);
                module.register(new SingletonBinding(provider8));
                // This branch-6 instance is handed to Variance.navigate below together with the
                // PlaybackController registration; branch 6 appends a dependency to the
                // ProviderDefinition it receives.
                AppStartupAction bindAction = new AppStartupAction(6);
                ServiceArityLambda factory12 = new ServiceArityLambda(12);
                ProviderDefinition provider9 = new ProviderDefinition(rootKey, classRefs.classRef(PlaybackController.class), null, factory12, singleton, noSecondaryTypes);
                SingletonBinding singleBinding = new SingletonBinding(provider9);
                module.register(singleBinding);
                Variance.navigate(new ModuleRegistration(module, singleBinding), bindAction);
                // Only this registration carries a qualifier, built from the AdvertisementApi
                // class reference; all the others pass null.
                TypeQualifier qualifier = new TypeQualifier(classRefs.classRef(AdvertisementApi.class));
                ServiceFactoryLambda factory2 = new ServiceFactoryLambda(2);
                ProviderDefinition provider10 = new ProviderDefinition(rootKey, classRefs.classRef(ServiceProvider.class), qualifier, factory2, singleton, noSecondaryTypes);
                module.register(new SingletonBinding(provider10));
                ServiceFactoryLambda factory3 = new ServiceFactoryLambda(3);
                // Unlike the other definitions, AdLoader3 reaches the module through
                // AttributeOperator.attach rather than a direct register call.
                AttributeOperator.attach(new ProviderDefinition(rootKey, classRefs.classRef(AdLoader3.class), null, factory3, singleton, noSecondaryTypes), module);
                return Unit.INSTANCE;
            }
            case 6: {
                ProviderDefinition $this$bind = (ProviderDefinition) obj;
                $this$bind.getClass();
                // Replaces the dependency list with a new list that is the old one plus the
                // Marker16 class reference; a repeated call adds it again, because plus keeps
                // duplicates.
                $this$bind.addDependencies(CollectionsKt.plus($this$bind.dependencies, ClassRefs.factory.classRef(Marker16.class)));
                return Unit.INSTANCE;
            }
            case 7: {
                FocusNode it3 = (FocusNode) obj;
                // Accepts every focus node, null included, since the argument is only cast.
                return Boolean.TRUE;
            }
            case 8:
                return UiHelpers.matches((NodeHitChain) obj);
            case 9:
                // Returns the argument unchanged after a cast check, so it throws
                // ClassCastException for anything but a ViewHolderRef or null.
                return (ViewHolderRef) obj;
            case 10: {
                PersistentMap $receiver4 = (PersistentMap) obj;
                LocalValueKey compositionLocal = CompositionLocals.LocalDensity;
                $receiver4.getClass();
                ResponseUtils.resolve($receiver4, compositionLocal);
                // Yields the Resources of the value stored for LocalContext in the map; that value
                // is cast to Context, so the map must hold one there.
                return ((Context) ResponseUtils.resolve($receiver4, AndroidCompositionLocals_androidKt.getLocalContext())).getResources();
            }
            case 11:
                return UiHelpers.matches((NodeHitChain) obj);
            case 12: {
                KeyValueStore $receiver5 = (KeyValueStore) obj;
                PropertyRef[] properties = ContentKeys.properties;
                SemanticsKey hideAction = AutofillKeys.hideAction;
                Unit unit = Unit.INSTANCE;
                // Stores Unit under the hideAction key and returns that same Unit; case 13 does
                // the same for showAction.
                $receiver5.put(hideAction, unit);
                return unit;
            }
            case 13: {
                KeyValueStore $receiver6 = (KeyValueStore) obj;
                PropertyRef[] properties = ContentKeys.properties;
                SemanticsKey showAction = AutofillKeys.showAction;
                Unit unit = Unit.INSTANCE;
                $receiver6.put(showAction, unit);
                return unit;
            }
            case 14: {
                long it4 = ((Long) obj).longValue();
                return Unit.INSTANCE;
            }
            case 15: {
                Response2 $this$onErrorOrNullReturn = (Response2) obj;
                return Unit.INSTANCE;
            }
            case 16: {
                long it5 = ((Long) obj).longValue();
                return Unit.INSTANCE;
            }
            case 17: {
                HandlerHost it6 = (HandlerHost) obj;
                Handler handler = it6.getHandler();
                CallbackTarget callback = it6.callback;
                // The callback runs later on the handler's thread, not during invoke; the host
                // supplies both the handler and the callback at posting time.
                handler.post(new Callback(4, callback));
                return Unit.INSTANCE;
            }
            case 18: {
                KeyValueStore $receiver7 = (KeyValueStore) obj;
                return Unit.INSTANCE;
            }
            case 19: {
                Response2 $this$onErrorReturn = (Response2) obj;
                return Unit.INSTANCE;
            }
            case 20: {
                View it7 = (View) obj;
                return Unit.INSTANCE;
            }
            case 21: {
                SqlDatabase _connection = (SqlDatabase) obj;
                DbMigration[] migrationArr = AppDatabase.migrations;
                _connection.getClass();
                // These migration branches run raw SQL on the connection passed in; IF EXISTS lets
                // each drop succeed even when the table is already gone.
                _connection.execSQL("DROP TABLE IF EXISTS category_channel_join");
                _connection.execSQL("DROP TABLE IF EXISTS entity");
                _connection.execSQL("DROP TABLE IF EXISTS notification");
                _connection.execSQL("DROP TABLE IF EXISTS popular_channels");
                return Unit.INSTANCE;
            }
            case 22: {
                SqlDatabase _connection2 = (SqlDatabase) obj;
                DbMigration[] migrationArr2 = AppDatabase.migrations;
                _connection2.getClass();
                // Existing category rows get NULL in the new nullable column.
                _connection2.execSQL("ALTER TABLE category ADD COLUMN categoryType TEXT");
                return Unit.INSTANCE;
            }
            case 23: {
                SqlDatabase _connection3 = (SqlDatabase) obj;
                DbMigration[] migrationArr3 = AppDatabase.migrations;
                _connection3.getClass();
                _connection3.execSQL("DROP TABLE IF EXISTS mds_program");
                return Unit.INSTANCE;
            }
            case 24: {
                SqlDatabase _connection4 = (SqlDatabase) obj;
                DbMigration[] migrationArr4 = AppDatabase.migrations;
                _connection4.getClass();
                // SQLite accepts an added NOT NULL column only with a default, so every existing
                // channel row gets is_new = 0.
                _connection4.execSQL("ALTER TABLE channel ADD COLUMN is_new INTEGER NOT NULL DEFAULT 0");
                return Unit.INSTANCE;
            }
            case 25: {
                SqlDatabase _connection5 = (SqlDatabase) obj;
                DbMigration[] migrationArr5 = AppDatabase.migrations;
                _connection5.getClass();
                // With domainCode alone as the primary key, the table holds at most one progress
                // row per domainCode.
                _connection5.execSQL("CREATE TABLE IF NOT EXISTS 'watchProgress' ('progressInSeconds' INTEGER NOT NULL, 'metadataId' TEXT NOT NULL, 'domainCode' TEXT NOT NULL,  PRIMARY KEY('domainCode'))");
                return Unit.INSTANCE;
            }
            case 26: {
                SqlDatabase _connection6 = (SqlDatabase) obj;
                DbMigration[] migrationArr6 = AppDatabase.migrations;
                _connection6.getClass();
                // Drops the table and its rows before recreating it with a two-column key, so
                // stored progress is lost; the new key allows one row per domainCode and
                // metadataId pair.
                _connection6.execSQL("DROP TABLE IF EXISTS 'watchProgress'");
                _connection6.execSQL("CREATE TABLE IF NOT EXISTS 'watchProgress' ('progressInSeconds' INTEGER NOT NULL, 'metadataId' TEXT NOT NULL, 'domainCode' TEXT NOT NULL,  PRIMARY KEY('domainCode', 'metadataId'))");
                return Unit.INSTANCE;
            }
            case 27: {
                SqlDatabase _connection7 = (SqlDatabase) obj;
                DbMigration[] migrationArr7 = AppDatabase.migrations;
                _connection7.getClass();
                // One row per domainCode and seriesId pair, with episode and season kept as plain
                // columns.
                _connection7.execSQL("CREATE TABLE IF NOT EXISTS 'seriesWatchProgress' ('progressInSeconds' INTEGER NOT NULL, 'episodeId' TEXT NOT NULL, 'seasonId' TEXT NOT NULL, 'seriesId' TEXT NOT NULL, 'domainCode' TEXT NOT NULL, PRIMARY KEY('domainCode', 'seriesId'))");
                return Unit.INSTANCE;
            }
            case 28: {
                SqlDatabase _connection8 = (SqlDatabase) obj;
                DbMigration[] migrationArr8 = AppDatabase.migrations;
                _connection8.getClass();
                // Rebuilds the channel table through a temporary backup copy
                _connection8.beginTransaction();
                // All steps run in one transaction; if any statement throws,
                // setTransactionSuccessful is skipped and endTransaction in the finally block
                // rolls the whole rebuild back, leaving the old channel table and index intact.
                try {
                    _connection8.execSQL("CREATE TEMPORARY TABLE channelBackup (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, category_id INTEGER NOT NULL, number INTEGER NOT NULL, s INTEGER, n INTEGER, t INTEGER, content_id TEXT, dbStreamUrl TEXT, dbName TEXT, lcn INTEGER, is_radio INTEGER NOT NULL, dbListId TEXT, banner_url TEXT, thumbnail_url TEXT, dbCatchupUrl TEXT, dbServiceId TEXT, is_new INTEGER NOT NULL)");
                    // The column list is written out in the same order as both CREATE statements,
                    // so the positional copy lines values up; a column added to one definition
                    // must be added to all four statements.
                    _connection8.execSQL("INSERT INTO channelBackup SELECT _id, id, category_id, number, s, n, t, content_id, dbStreamUrl, dbName, lcn, is_radio, dbListId, banner_url, thumbnail_url, dbCatchupUrl, dbServiceId, is_new FROM channel");
                    // The index is dropped before its table and recreated after it, unique on (id,
                    // category_id), so two backup rows with the same non-null pair make the copy
                    // back fail and roll everything back; DROP INDEX without IF EXISTS also aborts
                    // the rebuild when the index is absent.
                    _connection8.execSQL("DROP INDEX channel_category_ind");
                    _connection8.execSQL("DROP TABLE channel");
                    _connection8.execSQL("CREATE TABLE channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, category_id INTEGER NOT NULL, number INTEGER NOT NULL, s INTEGER, n INTEGER, t INTEGER, content_id TEXT, dbStreamUrl TEXT, dbName TEXT, lcn INTEGER, is_radio INTEGER NOT NULL, dbListId TEXT, banner_url TEXT, thumbnail_url TEXT, dbCatchupUrl TEXT, dbServiceId TEXT, is_new INTEGER NOT NULL)");
                    _connection8.execSQL("CREATE UNIQUE INDEX channel_category_ind ON channel (id, category_id)");
                    _connection8.execSQL("INSERT INTO channel SELECT _id, id, category_id, number, s, n, t, content_id, dbStreamUrl, dbName, lcn, is_radio, dbListId, banner_url, thumbnail_url, dbCatchupUrl, dbServiceId, is_new FROM channelBackup");
                    _connection8.execSQL("DROP TABLE channelBackup");
                    _connection8.setTransactionSuccessful();
                } finally {
                    _connection8.endTransaction();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Reached by any other constructor value: adds feed_pos with default 0, so
                // existing channel rows read 0.
                SqlDatabase _connection9 = (SqlDatabase) obj;
                DbMigration[] migrationArr9 = AppDatabase.migrations;
                _connection9.getClass();
                _connection9.execSQL("ALTER TABLE channel ADD COLUMN feed_pos INTEGER NOT NULL DEFAULT 0");
                return Unit.INSTANCE;
            }
        }
    }
}
