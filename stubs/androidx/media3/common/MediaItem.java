// Stand-in for media3's MediaItem and its configurations (media3 is not served).
package androidx.media3.common;

import android.net.Uri;

import java.util.List;
import java.util.UUID;

public final class MediaItem {
    public final String mediaId;
    public final LocalConfiguration localConfiguration;

    /**
     * Clipping, live, metadata and request arguments are dropped here; media3 stores each in a
     * field.
     */
    public MediaItem(String mediaId, ClippingProperties clippingConfiguration, LocalConfiguration localConfiguration,
                     LiveConfiguration liveConfiguration, MediaMetadata mediaMetadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
    }

    /** No clipping. */
    public static class ClippingConfiguration {
        public static final class Builder {
        }
    }

    public static final class ClippingProperties extends ClippingConfiguration {
        public ClippingProperties(ClippingConfiguration.Builder builder) {
        }
    }

    public static final class DrmConfiguration {
        public final UUID scheme;
        public final Uri licenseUri;

        public DrmConfiguration(Builder builder) {
            // A null scheme is accepted here; media3 rejects it with checkNotNull.
            scheme = builder.scheme;
            licenseUri = builder.licenseUri;
        }

        public Builder buildUpon() {
            Builder builder = new Builder(scheme);
            builder.licenseUri = licenseUri;
            return builder;
        }

        public static final class Builder {
            public UUID scheme;
            public Uri licenseUri;

            public Builder() {
            }

            public Builder(UUID scheme) {
                this.scheme = scheme;
            }
        }
    }

    /** The defaults. */
    public static final class LiveConfiguration {
        public LiveConfiguration(Builder builder) {
        }

        public static final class Builder {
        }
    }

    /** The URI, MIME type and DRM configuration of an item. */
    public static final class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final DrmConfiguration drmConfiguration;

        /**
         * Stream keys, subtitles and image duration are dropped here; media3 keeps them.
         */
        public LocalConfiguration(Uri uri, String mimeType, DrmConfiguration drmConfiguration, List streamKeys,
                                  List subtitleConfigurations, long imageDurationMs) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.drmConfiguration = drmConfiguration;
        }
    }

    public static final class RequestMetadata {
        public static final RequestMetadata EMPTY = new RequestMetadata();
    }
}
