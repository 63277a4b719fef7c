/*
 * Checks an initial undo list and redo list against a capacity, then copies each list into its own
 * StateHolderRef.
 */
package valvovia;

import java.util.List;

public final class UndoRedoHistory {
    public final int capacity;
    public final StateHolderRef redoStack;
    public final StateHolderRef undoStack;

    public UndoRedoHistory(int capacity, List undoList, List redoList) {
        this.capacity = capacity;
        int withinCapacity = 0;
        // Only a negative capacity is refused; zero passes and allows an empty history.
        int capacityValid = capacity >= 0 ? 1 : 0;
        if(capacityValid == 0) {
            throw new IllegalArgumentException("Capacity must be a positive integer");
        }
        int undoSize = undoList.size();
        int redoSize = redoList.size();
        // The two lists together must fit: capacity 3 with two undo and two redo entries gives 4,
        // which is greater than 3, so it throws.
        if(undoSize + redoSize <= capacity) {
            withinCapacity = 1;
        }
        if(withinCapacity == 0) {
            throw new IllegalArgumentException("Initial list of undo and redo operations have a size greater than the given capacity.");
        }
        StateHolderRef undo = new StateHolderRef();
        undo.addAll(undoList);
        this.undoStack = undo;
        StateHolderRef redo = new StateHolderRef();
        redo.addAll(redoList);
        this.redoStack = redo;
    }
}
