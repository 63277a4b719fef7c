/*
 * Holds a Converter2 as first and a CoroutineLambda as second, both final.
 */
package valvovia;

public final class DataPair {
    public final Converter2 first;
    public final CoroutineLambda second;

    public DataPair(Converter2 template, CoroutineLambda getter) {
        this.first = template;
        this.second = getter;
    }
}
