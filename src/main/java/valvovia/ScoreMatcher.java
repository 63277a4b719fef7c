/*
 * Single-method contract mapping any value to an integer score.
 */
package valvovia;

public interface ScoreMatcher {
    int score(Object value);
}
