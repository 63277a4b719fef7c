/*
 * Exposes TvisConstantsCompanion.INSTANCE as the shared DEFAULT constant.
 */
package valvovia;

public interface TvisConstants {
  TvisConstantsCompanion DEFAULT = TvisConstantsCompanion.INSTANCE;
}
