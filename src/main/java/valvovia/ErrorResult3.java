/*
 * An error outcome implementing ParentPinRepeatResult that holds a message object and a code
 * string. equals, hashCode and toString are all based on these two values.
 */
package valvovia;

public final class ErrorResult3 implements ParentPinRepeatResult {
    public final ErrorMessage text;
    public final String errorCode;

    public ErrorResult3(ErrorMessage errorDetails, String str) {
        this.text = errorDetails;
        this.errorCode = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ErrorResult3) {
                ErrorResult3 errorResult3 = (ErrorResult3) obj;
                // Both fields are dereferenced without a null check, so a null text or errorCode
                // in this instance throws NullPointerException.
                if (this.text.equals(errorResult3.text) && this.errorCode.equals(errorResult3.errorCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Standard 31-multiplier combination: text's hash times 31, plus the code's hash.
        return (this.text.hashCode() * 31) + this.errorCode.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // For example, code "E1" renders as "Error(text=<text's toString>, errorCode=E1)".
        return "Error(text=" + this.text + ", errorCode=" + this.errorCode + ")";
    }
}
