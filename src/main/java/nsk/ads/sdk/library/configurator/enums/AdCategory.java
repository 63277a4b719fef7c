package nsk.ads.sdk.library.configurator.enums;

/** Category of one ad of the ads list: "default" is a VAST tag, "yandex" a Yandex InStream page id. */
public enum AdCategory {
    DEFAULT,
    YANDEX
}
