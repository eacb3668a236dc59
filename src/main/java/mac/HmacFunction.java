/*
 * Computes a javax.crypto HMAC of the input with the stored key and returns only the first
 * tagBytes bytes of the tag.
 */
package mac;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import keyed.MacFunction;

/** HMAC over javax.crypto, e.g. "HmacSHA256" with a key. */
public class HmacFunction implements MacFunction {
    private final SecretKeySpec key;

    public HmacFunction(String algorithm, byte[] key) {
        this.key = new SecretKeySpec(key, algorithm);
    }

    @Override
    public byte[] computeMac(byte[] input, int tagBytes) throws GeneralSecurityException {
        // A new Mac is fetched and initialised on every call, so no Mac state carries over between
        // calls.
        Mac mac = Mac.getInstance(key.getAlgorithm());
        mac.init(key);
        byte[] tag = mac.doFinal(input);
        // A HmacSHA256 tag is 32 bytes, so tagBytes 16 returns its first 16 bytes and 33 fails
        // here.
        if (tagBytes > tag.length) {
            throw new InvalidAlgorithmParameterException("tag size too big");
        }
        return Arrays.copyOf(tag, tagBytes);
    }
}
