package valvovia;

import java.util.List;

public abstract class DefaultItems {
  /**
   * The fourteen registries are kept in the order given here.
   */
  public static final List items =
      ListUtils2.listOf(
          new RequestRegistry[] {
            CacheModule.INSTANCE,
            LoggingModule.INSTANCE,
            ScriptRegistry.registry,
            StorageModule.INSTANCE,
            AnalyticsModule.INSTANCE,
            NetworkModule.INSTANCE,
            SchemaDefinitions.SECONDARY_SCHEMA,
            PlayerModule.INSTANCE,
            ImageModule.INSTANCE,
            AuthModule.INSTANCE,
            ProfileModule.INSTANCE,
            TimeConstants.DEFAULT,
            PlaybackModule.INSTANCE,
            ConfigModule.INSTANCE
          });
}
