package app;

/** DRM of a stream. MainActivity switches on the ordinals, so the order stays. */
public enum LicenseType {
    NONE, CLEARKEY, WIDEVINE
}
