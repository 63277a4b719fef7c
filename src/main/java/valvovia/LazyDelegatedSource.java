/*
 * Implements k0b by forwarding each method to the k0b returned by delegate.getValue(), where
 * delegate wraps the supplied factory through m37.b. Every call goes through getDelegate, so the
 * factory's result determines all behavior.
 */
package valvovia;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyDelegatedSource implements k0b {
  public final ConfigKey delegate;

  public LazyDelegatedSource(Function0 factory) {
    this.delegate = m37.b(factory);
  }

  public final k0b getDelegate() {
    // Throws ClassCastException if the factory yields something that is not a k0b.
    return (k0b) this.delegate.getValue();
  }

  @Override
  public final int c(String name) {
    // Forces a NullPointerException on a null name before the delegate is reached.
    name.getClass();
    return getDelegate().c(name);
  }

  @Override
  public final int d() {
    return getDelegate().d();
  }

  @Override
  public final String e(int i) {
    return getDelegate().e(i);
  }

  @Override
  public final List f(int i) {
    return getDelegate().f(i);
  }

  @Override
  public final k0b g(int i) {
    return getDelegate().g(i);
  }

  @Override
  public final StateFactory2 getKind() {
    return getDelegate().getKind();
  }

  @Override
  public final String h() {
    return getDelegate().h();
  }

  @Override
  public final boolean i(int i) {
    return getDelegate().i(i);
  }
}
