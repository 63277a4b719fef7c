/*
 * Builds one shared ModuleBuilder at class load by passing it through Consumer3(14).invoke.
 */
package valvovia;

public abstract class ScriptRegistry {
  public static final ModuleBuilder registry;

  static {
    Consumer3 configure = new Consumer3(14);
    ModuleBuilder module = new ModuleBuilder();
    configure.invoke(module);
    registry = module;
  }
}
