package valvovia;

/**
 * The class is final, so the instanceof check in equals stays symmetric.
 */
public final class VerbatimTtsAnnotation implements TtsAnnotation {

  /** The text to use for speech. */
  public final String verbatim;

  /** Creates a new instance with the given verbatim text */
  public VerbatimTtsAnnotation(final String verbatim) {
    this.verbatim = verbatim;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof VerbatimTtsAnnotation)) {
      return false;
    }

    final VerbatimTtsAnnotation that = (VerbatimTtsAnnotation) obj;
    // verbatim must be non-null, or equals and hashCode throw.
    return verbatim.equals(that.verbatim);
  }

  @Override
  public int hashCode() {
    return verbatim.hashCode();
  }

  @Override
  public String toString() {
    return "VerbatimTtsAnnotation(verbatim=" + verbatim + ")";
  }
}
