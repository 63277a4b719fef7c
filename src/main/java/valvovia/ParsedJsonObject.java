/*
 * A JSONObject subtype that adds no members of its own.
 */
package valvovia;

import org.json.JSONObject;

public final class ParsedJsonObject extends JSONObject {
}
