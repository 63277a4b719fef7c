package nsk.ads.sdk.library.configurator.data;

/** The four priority groups of the stub (filler video) list. */
public enum StubPriority {
    FIRST,
    SECOND,
    THIRD,
    FOURTH
}
