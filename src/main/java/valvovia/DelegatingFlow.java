/*
 * Paged loader that gets each page from the vitrine repository, passing category, offset and
 * continuation straight through.
 */
package valvovia;

public final class DelegatingFlow extends AbstractPagedLoader {
  public final VitrineRepository delegate;

  public DelegatingFlow(VitrineRepository delegate, NetworkErrorMapper errorMapper) {
    super(errorMapper);
    this.delegate = delegate;

    // Runs after delegate is assigned, since fetchPage uses it.
    this.reload();
  }

  @Override
  public final Object fetchPage(String category, String offset, ResumableContinuation $completion) {
    return this.delegate.fetchVitrine(category, offset, $completion);
  }
}
