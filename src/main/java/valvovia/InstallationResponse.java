/*
 * Holds the values returned by one installation request: a URI, an fid, a refresh token, an
 * optional TokenResult auth token and an int response code. Every field is final and set once in
 * the constructor. Equality, hashing and text output are all based on these five values, so two
 * responses with matching fields are interchangeable as map keys.
 */
package valvovia;

public final class InstallationResponse {
    public final String uri;
    public final String fid;
    public final String refreshToken;
    public final TokenResult authToken;
    public final int responseCode;

    public InstallationResponse(
            String uri, String fid, String refreshToken, TokenResult authToken, int responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    /**
     * Returns true only when all five fields match. A null string or token counts as equal only to
     * another null, and anything that is not an InstallationResponse returns false.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallationResponse) {
            InstallationResponse installationResponse = (InstallationResponse) obj;
            String str = installationResponse.uri;
            String str2 = this.uri;
            if (str2 == null ? str == null : str2.equals(str)) {
                String str3 = installationResponse.fid;
                String str4 = this.fid;
                if (str4 == null ? str3 == null : str4.equals(str3)) {
                    String str5 = installationResponse.refreshToken;
                    String str6 = this.refreshToken;
                    if (str6 == null ? str5 == null : str6.equals(str5)) {
                        TokenResult tokenResult = installationResponse.authToken;
                        TokenResult tokenResult2 = this.authToken;
                        if (tokenResult2 == null ? tokenResult == null : tokenResult2.equals(tokenResult)) {
                            int i = installationResponse.responseCode;
                            int i2 = this.responseCode;
                            // Two zero codes are equal. A nonzero code is compared through
                            // ==.
                            if (i2 == 0 ? i == 0 : i2 == i) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        int i = 0;
        String str = this.uri;
        // Builds the hash field by field: each value is XORed into the running total, which is
        // then multiplied by 1000003. A null field adds 0. The response code is XORed in last,
        // with no multiplication after it.
        int hashCode = ((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003;
        String str2 = this.fid;
        int hashCode2 = (hashCode ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.refreshToken;
        int hashCode3 = (hashCode2 ^ (str3 == null ? 0 : str3.hashCode())) * 1000003;
        TokenResult tokenResult = this.authToken;
        int hashCode4 = (hashCode3 ^ (tokenResult == null ? 0 : tokenResult.hashCode())) * 1000003;
        int i2 = this.responseCode;
        // Code 0 contributes 0 instead of Integer.hashCode, matching the zero case in
        // equals.
        if (i2 != 0) {
            i = Integer.hashCode(i2);
        }
        return hashCode4 ^ i;
    }

    public final String toString() {
        String str = this.uri;
        String str2 = this.fid;
        String str3 = this.refreshToken;
        String valueOf = String.valueOf(this.authToken);
        int i = this.responseCode;
        // Only code 1 prints as OK and code 2 as BAD_CONFIG. Every other code, 0 included, prints
        // the text null, so a code of 5 cannot be told apart from 0 in this output. A missing
        // authToken also prints as null through String.valueOf.
        return "InstallationResponse{uri=" + str + ", fid=" + str2 + ", refreshToken=" + str3 + ", authToken=" + valueOf + ", responseCode=" + (i != 1 ? i != 2 ? "null" : "BAD_CONFIG" : "OK") + "}";
    }
}
