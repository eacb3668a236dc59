package keyed;

import java.security.GeneralSecurityException;

/** A MAC or PRF: the first tagBytes bytes of the tag of input. */
public interface MacFunction {
    byte[] computeMac(byte[] input, int tagBytes) throws GeneralSecurityException;
}
