/*
 * Lists three certificate handling modes; their ordinals follow this declaration order.
 */
package valvovia;

public enum CertificateMode {
    FAKE,
    MTLS,
    CUSTOM_MANAGERS
}
