package nsk.ads.sdk.library.sctedecoder;

/** Raised by ScteUtils when a SCTE-35 hex string cannot be decoded. */
public class DecodingException extends Exception {
    public DecodingException(String message) {
        super(message);
    }

    public DecodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
