package nsk.ads.sdk.library.configurator.data;

import java.util.Collections;
import java.util.Map;

/**
 * Values for a tracker (or VAST) link: placeholders are regular expressions such as
 * "\\{\\{UPID\\}\\}" replaced in the link; append params are added as query parameters.
 */
public class ExtendedEventParams {
    private Map<String, String> paramsForPlaceholder = Collections.emptyMap();
    private Map<String, String> paramsForAppend = Collections.emptyMap();

    public void setParamsForPlaceholder(Map<String, String> params) {
        this.paramsForPlaceholder = params;
    }

    public void setParamsForAppend(Map<String, String> params) {
        this.paramsForAppend = params;
    }

    public Map<String, String> getParamsForPlaceholder() {
        return paramsForPlaceholder;
    }

    public Map<String, String> getParamsForAppend() {
        return paramsForAppend;
    }

    /** Replaces every placeholder of the map in link (null values become ""). */
    public String applyPlaceholders(String link) {
        String result = link;
        for (Map.Entry<String, String> e : paramsForPlaceholder.entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue();
            result = result.replaceAll(e.getKey(), java.util.regex.Matcher.quoteReplacement(value));
        }
        return result;
    }
}
