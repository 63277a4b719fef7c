package valvovia;

/**
 * Holds one Source2, fixed at construction.
 */
public final class TxSourceWrapper extends BaseWrapper2 {
    public final Source2 source;

    public TxSourceWrapper(Source2 txsource) {
        this.source = txsource;
    }
}
