/*
 * Enumerates two URI components, path and query, with no extra state.
 */
package valvovia;

public enum UriComponent {
    PATH,
    QUERY;

    private UriComponent() {
    }
}
