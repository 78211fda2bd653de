/*
 * Converts a kid and a key, each given as hex, into one JSON Web Key object of type oct, with both
 * values re-encoded as base64url; for example kid abcd and key ef01 give kid q80 and k 7wE.
 */
package app;

import com.draroria.apkss.MainActivity;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/** Turns one hex kid/key pair into a ClearKey JSON key entry. */
public final class ClearKeyEntryFormatter implements Function1<Pair<String, String>, CharSequence> {
    @Override
    public CharSequence invoke(Pair<String, String> kidKey) {
        return "{\"kty\":\"oct\",\"kid\":\"" + MainActivity.hexToBase64Url(kidKey.getFirst())
                + "\",\"k\":\"" + MainActivity.hexToBase64Url(kidKey.getSecond()) + "\"}";
    }
}
