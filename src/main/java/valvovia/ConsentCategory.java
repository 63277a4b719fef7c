/*
 * Groups ConsentType values into categories: STORAGE covers ad and analytics storage, DMA covers
 * ad user data.
 */
package valvovia;

public enum ConsentCategory {
    STORAGE(ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE),
    DMA(ConsentType.AD_USER_DATA);

    public final ConsentType[] consentTypes;

    ConsentCategory(ConsentType... consentTypeArr) {
        this.consentTypes = consentTypeArr;
    }
}
