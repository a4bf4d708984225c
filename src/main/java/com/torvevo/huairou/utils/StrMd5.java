/*
 * Computes the MD5 of a string as lowercase hex and reverses strings.
 */
package com.torvevo.huairou.utils;

import java.security.MessageDigest;

public class StrMd5 {
    public static String MD5(String sourceString) {
        String resultString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform's default charset, so non-ASCII input hashes according
            // to that charset.
            md.update(sourceString.getBytes());

            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            // Each digest byte becomes exactly two hex digits, giving 32 characters: byte -5
            // becomes 251 and then "fb", while byte 10 is padded to "0a".
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0) i += 256;
                if (i < 16) buf.append("0");

                buf.append(Integer.toHexString(i));
            }
            resultString = buf.toString();

        } catch (Exception ex) {
            // On any exception the empty string is returned.
            ex.printStackTrace();
        }
        return resultString;
    }
    
    public static String reverse(String sourceString)
    {
        return new StringBuilder(sourceString).reverse().toString();
    }
}
