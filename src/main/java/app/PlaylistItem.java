/*
 * Immutable, Serializable description of one channel: its stream URL, the DRM kind and key, the
 * HTTP headers to send, its manifest type and its section. Every field is final and set once in
 * the constructor, and because the object is serialized into extras, every field type must itself
 * stay serializable.
 */
package app;

import java.io.Serializable;

/** One channel of the playlist that the player zaps through; it travels in the Intent. */
public final class PlaylistItem implements Serializable {
    public enum ContentSection { LIVE, VOD, RADIO }

    public final String streamUrl;
    public final LicenseType licenseType;
    public final String licenseKey;
    public final String channelName;
    public final String tvgId;
    public final String userAgent;
    public final String referer;
    public final String origin;
    public final String authorization;
    public final String manifestType;
    public final ContentSection section;

    public PlaylistItem(String streamUrl, LicenseType licenseType, String licenseKey, String channelName, String tvgId,
                        String userAgent, String referer, String origin, String authorization, String manifestType,
                        ContentSection section) {
        this.streamUrl = streamUrl;
        this.licenseType = licenseType;
        this.licenseKey = licenseKey;
        this.channelName = channelName;
        this.tvgId = tvgId;
        this.userAgent = userAgent;
        this.referer = referer;
        this.origin = origin;
        this.authorization = authorization;
        this.manifestType = manifestType;
        this.section = section;
    }

    /**
     * Returns the same value as the public section field.
     */
    public ContentSection contentSection() {
        return section;
    }
}
