/*
 * Static holder with a mutable FiltersUiStateHolder slot, starting null, and a fixed DEFAULT
 * instance.
 */
package valvovia;

public final class ConfigHolder4 {
  public static FiltersUiStateHolder instance;
  public static final ConfigHolder4 INSTANCE = new ConfigHolder4();
  public static final FiltersUiStateHolder DEFAULT = new FiltersUiStateHolder(null, null, null, 9);
}
