/*
 * Enumerates three program states, Current, Finished and Other, with no extra data.
 */
package valvovia;

public enum ProgramState {
    Current,
    Finished,
    Other;
}
