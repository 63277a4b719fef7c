package nsk.ads.sdk.library.configurator.data;

/** An ad error reported to the monitoring listener: its name and its code. */
public record MonitoringError(String name, String code) {
}
