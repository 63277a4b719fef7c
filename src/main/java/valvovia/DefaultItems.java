package valvovia;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;

public abstract class DefaultItems {
  /**
   * The fourteen registries are kept in the order given here.
   */
  public static final List<Module> items =
      CollectionsKt.listOf(
          new Module[] {
            CacheModule.INSTANCE,
            LoggingModule.INSTANCE,
            // ScriptRegistry.registry: its body (Consumer3 id 14) is not in the tree yet.
            StorageModule.INSTANCE,
            AnalyticsModule.INSTANCE,
            // The statistics events (Providence): the trackers the screens inject.
            ProvidenceModule.INSTANCE,
            // Push notifications: the Esb PushApi and the push token's registration.
            PushModule.INSTANCE,
            NetworkModule.INSTANCE,
            // SchemaDefinitions.SECONDARY_SCHEMA: its body (DispatchFunction2 id 2) does not compile yet.
            PlayerModule.INSTANCE,
            ImageModule.INSTANCE,
            AuthModule.INSTANCE,
            ProfileModule.INSTANCE,
            TimeConstants.DEFAULT,
            PlaybackModule.INSTANCE,
            ConfigModule.INSTANCE,
            PaymentModule.INSTANCE
          });
}
