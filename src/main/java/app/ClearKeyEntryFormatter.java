package app;

import com.draroria.apkss.MainActivity;

import k5.d_2;

import kotlin.jvm.functions.Function1;

/** Turns one hex kid/key pair into a ClearKey JSON key entry. */
public final class ClearKeyEntryFormatter implements Function1<d_2<String, String>, CharSequence> {
    @Override
    public CharSequence invoke(d_2<String, String> kidKey) {
        return "{\"kty\":\"oct\",\"kid\":\"" + MainActivity.hexToBase64Url(kidKey.pair.getFirst())
                + "\",\"k\":\"" + MainActivity.hexToBase64Url(kidKey.pair.getSecond()) + "\"}";
    }
}
