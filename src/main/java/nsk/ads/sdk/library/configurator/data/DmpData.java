package nsk.ads.sdk.library.configurator.data;

/** Answer of the DMP (matching link): the user's NSC id and the gender and age segments (-1 when unknown). */
public record DmpData(String nscId, int gender, int age) {
}
