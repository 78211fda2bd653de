/*
 * The three DRM cases a stream can have: none, ClearKey or Widevine.
 */
package app;

/** DRM of a stream. */
public enum LicenseType {
    NONE, CLEARKEY, WIDEVINE
}
