/*
 * Hashes a file with SHA-256, reading it in 16 KB chunks, and formats byte arrays as lowercase
 * hex.
 */
package com.mk.upload.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DigestUtils {

    public static byte[] computeFileSha256(String filePath) throws IOException, NoSuchAlgorithmException {

        File file = new File(filePath);
        BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] buf = new byte[16384];
        int len;

        try {
            // read returns -1 at end of file. Only the len bytes actually read are fed to the
            // digest, and the finally block closes the stream even if reading throws.
            while ((len = input.read(buf)) != -1) {
                sha.update(buf, 0, len);
            }
        } finally {
            input.close();
        }
        byte[] fileSha = new byte[sha.getDigestLength()];
        byte[] digest = sha.digest();
        return digest;
    }


    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length*2);
        for (int i = 0; i < bytes.length; i++) {
            // toHexString sign-extends negative bytes: -102 gives "ffffff9a" and only the last two
            // characters "9a" are kept. 5 gives "5", which is padded to "05".
            String temp = Integer.toHexString(bytes[i]);
            if (temp.length() == 1) {
                sb.append("0");
            } else if (temp.length() == 8) {
                temp = temp.substring(6);
            }
            sb.append(temp);
        }
        return sb.toString().toLowerCase(Locale.getDefault());
    }
}
