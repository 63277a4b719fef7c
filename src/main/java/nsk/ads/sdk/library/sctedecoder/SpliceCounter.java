/*
 * Is a mutable holder for a single integer duration flag.
 */
package nsk.ads.sdk.library.sctedecoder;

public final class SpliceCounter {
    public int durationFlag;
}
