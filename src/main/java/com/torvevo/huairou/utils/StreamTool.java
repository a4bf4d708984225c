/*
 * Byte-stream helpers that write a byte array to a file, read a whole stream into memory and read
 * one text line at a time from a PushbackInputStream. Lines are read byte by byte, and each byte
 * is cast straight to a char, so multi-byte encodings are not decoded.
 */
package com.torvevo.huairou.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class StreamTool {
    public static void save(File file, byte[] data) throws Exception
    {
        FileOutputStream outStream = new FileOutputStream(file);
        outStream.write(data);
        outStream.close();
    }
    
    public static String readLine(PushbackInputStream in) throws IOException{    
        // Starts with a 128-char buffer, which grows as needed.
        return readLine(in,128);
    }
    
    /**
     * Reads one line ended by '\n', '\r' or "\r\n".
     * Returns null when the stream is already at its end.
     */
    public static String readLine(PushbackInputStream in, int size) throws IOException{
        char[] buf = new char[size];
        int len = buf.length;
        int offset = 0;
        int c1;
        try{
            loop: while (true) {
                switch (c1 = in.read()) {
                    case -1:
                    case '\n':
                        break loop;
                    case '\r':
                        int c2 = in.read();
                        // After '\r' one more byte is read; if it is not '\n' it is pushed back so
                        // the next read sees it, which needs a pushback buffer of at least one
                        // byte.
                        if((c2 != '\n') && (c2 != -1)) in.unread(c2);
                        break loop;
                    default:
                        // len counts free slots. When it goes negative, the buffer grows by 128:
                        // with size 128, the 129th char gives buf2 of 256 and len = 256-128-1 =
                        // 127, since this char takes one slot.
                        if (--len < 0) {
                            char[] buf2 = new char[offset+128];
                            len = buf2.length-offset-1;
                            System.arraycopy(buf, 0, buf2, 0, offset);
                            buf = buf2;
                        }
                        buf[offset++] = (char) c1;
                        break;
                }
            }
            // null means end of stream with no chars read; an empty line returns "".
            if ((c1 == -1) && (offset == 0)) return null;
        }catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return String.copyValueOf(buf, 0, offset);
    }

    public static byte[] readStream(InputStream inStream) throws Exception
    {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies in 1024-byte chunks until end of stream, then closes both streams.
        while( (len = inStream.read(buffer)) != -1)
        {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }
}
