// Stand-in for media3's C: the DRM scheme UUIDs (c ClearKey, d Widevine).
package b1;

import java.util.UUID;

public final class i_2 {
    public static final UUID c = new UUID(0xe2719d58a985b3c9L, 0x781ab030af78d30eL);
    public static final UUID d = new UUID(0xedef8ba979d64aceL, 0xa3c827dcd51d21edL);
}
