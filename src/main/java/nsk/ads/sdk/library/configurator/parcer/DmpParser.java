/*
 * Parses a DMP JSON object into DmpData: nscId is required, the segments array is read leniently,
 * and gender and age each come from the first segment of that type, with its id parsed as an
 * integer. A missing type gives PARSING_ERROR_INT. Bad JSON, a missing nscId or a non-numeric id
 * make parseDmp return null after printing the stack trace.
 */
package nsk.ads.sdk.library.configurator.parcer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nsk.ads.sdk.library.configurator.data.DmpData;
import nsk.ads.sdk.library.configurator.data.SegmentsItem;
import nsk.ads.sdk.library.configurator.utils.ScteUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DmpParser {
    /*
        DMP data
        nscId - unique identifier
        segments - type and id of the gender and age characteristics
        PARSING_ERROR_INT = -1 in case of parsing error
        SEGMENTS_DEFAULT in case of segments not found
    */

    static final ArrayList<SegmentsItem> SEGMENTS_DEFAULT = new ArrayList<>();

    /**
     * Parsing error int
     */
    static final int PARSING_ERROR_INT = -1;

    final static String
            NSC_ID = "nscId",
            SEGMENTS = "segments",
            ID_KEY = "id",
            TYPE_KEY = "type",
            TYPE_GENDER = "gender",
            TYPE_AGE = "age";


    /**
     * Scans in order and returns the first match; for segments [{type: age, id: 3}] gender gives
     * -1 and age gives 3. An empty id, as getStringOrEmpty returns for a missing key, makes
     * parseInt throw NumberFormatException, which parseDmp turns into null.
     */
    private static int getSegmentIdByType(List<SegmentsItem> segments, String type) {
        for (final SegmentsItem segment : segments) {
            if (segment.type().equals(type)) {
                return Integer.parseInt(segment.id());
            }
        }
        return PARSING_ERROR_INT;
    }

    /**
     * A missing or non-array segments key, or a non-object element, returns the shared
     * SEGMENTS_DEFAULT, which must stay empty since every such caller gets the same list; items
     * missing id or type get empty strings.
     */
    private static List<SegmentsItem> getSegmentsSafeOrDefault(JSONObject dmpObject) {

        try {
            try {
                final JSONArray segmentsArray = dmpObject.getJSONArray(SEGMENTS);
                final List<SegmentsItem> result = new ArrayList<>();
                for (int i = 0; i < segmentsArray.length(); i++) {
                    final JSONObject segmentsItem = segmentsArray.getJSONObject(i);
                    final String id = ScteUtils.getStringOrEmpty(ID_KEY, segmentsItem);
                    final String type = ScteUtils.getStringOrEmpty(TYPE_KEY, segmentsItem);
                    result.add(new SegmentsItem(id, type));
                }
                return result;
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                return SEGMENTS_DEFAULT;
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            return SEGMENTS_DEFAULT;
        }
    }

    public static DmpData parseDmp(String data) {
        try {
            JSONObject dmpObject = new JSONObject(data);
            final String nscId = dmpObject.getString(NSC_ID);
            final List<SegmentsItem> segments = getSegmentsSafeOrDefault(dmpObject);
            Objects.toString(segments);
            final int gender = getSegmentIdByType(segments, TYPE_GENDER);
            final int age = getSegmentIdByType(segments, TYPE_AGE);
            return new DmpData(nscId, gender, age);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        return null;
    }
}
