/*
 * Immutable value holding a token string, its expiry timestamp and an int response code, with
 * value-based equals and hashCode and a toString that names the code.
 */
package valvovia;

public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final int responseCode;

    public TokenResult(String token, long tokenExpirationTimestamp, int responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenResult) {
            TokenResult tokenResult = (TokenResult) obj;
            String otherToken = tokenResult.token;
            String str = this.token;
            // Tokens are compared null-safely, so two null tokens match.
            if ((str == null ? otherToken == null : str.equals(otherToken)) && this.tokenExpirationTimestamp == tokenResult.tokenExpirationTimestamp) {
                int otherCode = tokenResult.responseCode;
                int code = this.responseCode;
                // A code of 0 equals only another 0. Non-zero codes are compared through
                // ==.
                if (code == 0) {
                    if (otherCode == 0) {
                        return true;
                    }
                } else if (code == otherCode) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.token;
        // The hash mixes the three fields with XOR and the multiplier 1000003: the token hash (0
        // when null), then the timestamp folded as high XOR low 32 bits, then the code itself.
        // Objects that are equal under equals therefore hash alike.
        int hash = (str == null ? 0 : str.hashCode()) ^ 1000003;
        long j = this.tokenExpirationTimestamp;
        int code = this.responseCode;
        return (((hash * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ (code != 0 ? Integer.hashCode(code) : 0);
    }

    @Override
    public final String toString() {
        String str;
        int code = this.responseCode;
        // Codes 1, 2 and 3 print as OK, BAD_CONFIG and AUTH_ERROR; any other code, 0 included,
        // prints the text null.
        if (code == 1) {
            str = "OK";
        } else if (code == 2) {
            str = "BAD_CONFIG";
        } else {
            str = code == 3 ? "AUTH_ERROR" : "null";
        }
        StringBuilder sb = new StringBuilder("TokenResult{token=");
        sb.append(this.token);
        sb.append(", tokenExpirationTimestamp=");
        sb.append(this.tokenExpirationTimestamp);
        sb.append(", responseCode=");
        sb.append(str);
        sb.append("}");
        return sb.toString();
    }
}
