/*
 * Enumerates three policies: MergeIfPossible, ClearHistory and NeverMerge.
 */
package valvovia;

public enum UndoMergePolicy {
    MergeIfPossible,
    ClearHistory,
    NeverMerge
}
