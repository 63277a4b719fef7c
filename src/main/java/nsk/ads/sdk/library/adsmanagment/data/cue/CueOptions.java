package nsk.ads.sdk.library.adsmanagment.data.cue;

/**
 * Options of the HLS cue parser, shared by every parse. scte35InEnabled: SCTE35-IN date ranges
 * (the end of a break) are turned into cues too; each DATERANGE pass copies it from
 * AdsConfigurator.scteInEnabled.
 */
public final class CueOptions {
    public boolean scte35InEnabled = true;
}
