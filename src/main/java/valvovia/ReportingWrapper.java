/*
 * Wraps a GeneratedMessageBase by handing it to ReportingWrapperBase.
 */
package valvovia;

public final class ReportingWrapper extends ReportingWrapperBase {
  public ReportingWrapper(GeneratedMessageBase delegate) {
    super(delegate);
  }
}
