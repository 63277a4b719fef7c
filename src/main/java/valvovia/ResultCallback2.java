/*
 * Declares a callback that receives a result object together with its details.
 */
package valvovia;

public interface ResultCallback2 {
    void onResult(Object obj, ResultDetails details);
}
