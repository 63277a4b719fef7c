/*
 * Wraps a string as a key that ignores letter case: the hash folds each character to lower case,
 * equality uses equalsIgnoreCase, and toString gives back the original text unchanged.
 */
package valvovia;

public final class CaseInsensitiveKey {
    public final int hash;
    public final String text;

    public CaseInsensitiveKey(String str) {
        this.text = str;
        int iHashCode = 0;
        for (int i = 0; i < str.length(); i++) {
            // Same multiply-by-31 scheme as String.hashCode but over lower-cased characters, so
            // "AB" and "ab" both hash to 97*31+98 = 3105; overflow wraps silently.
            iHashCode = (iHashCode * 31) + Character.toLowerCase(str.charAt(i));
        }
        this.hash = iHashCode;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        CaseInsensitiveKey caseInsensitiveKey;
        if (obj instanceof CaseInsensitiveKey) {
            caseInsensitiveKey = (CaseInsensitiveKey) obj;
        } else {
            caseInsensitiveKey = null;
        }
        return caseInsensitiveKey != null && caseInsensitiveKey.text.equalsIgnoreCase(this.text);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.text;
    }
}
