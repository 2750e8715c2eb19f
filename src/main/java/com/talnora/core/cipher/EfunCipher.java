package com.talnora.core.cipher;

import android.text.TextUtils;
import android.util.Base64;

import com.talnora.core.tools.EfunLogUtil;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES cipher for data the SDK keeps on the device (saved credentials). Ciphertext is Base64 text.
 */
public class EfunCipher {

    private static final String ALGORITHM = "DES/ECB/PKCS5Padding";
    private static final byte[] KEY = "tLn0rAk7".getBytes(Charset.forName("UTF-8"));
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        // A new Cipher per call, because Cipher instances are not thread-safe and callers may run
        // on several threads.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
        return cipher;
    }

    /** Encrypts plain text; "" for empty input or on failure. */
    public static String encryptEfunData(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(UTF_8));
            // NO_WRAP keeps the text on one line, and decryptEfunData decodes with the same flag.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            EfunLogUtil.logE("encryptEfunData failed: " + e);
            return "";
        }
    }

    /** Decrypts text made by encryptEfunData; "" for empty input or text that does not decrypt. */
    public static String decryptEfunData(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            // Non-Base64 text, bad padding or a wrong key throws here, so callers get "" and
            // cannot tell bad data from an empty value.
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, UTF_8);
        } catch (Exception e) {
            EfunLogUtil.logE("decryptEfunData failed: " + e);
            return "";
        }
    }
}
