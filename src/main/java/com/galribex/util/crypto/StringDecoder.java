package com.galribex.util.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Decodes strings that were passed through the stream codec and a
 * nibble-table substitution keyed by the last decoded character.
 */
public final class StringDecoder {
    /**
     * Lookup table applied to the high and low four bits of each character.
     */
    private static int nibbleTable[];

    private static CodecImpl codec;

    static {
        nibbleTable = new int[] {};
        new TableBuilder();
        codec = new CodecImpl();
    }

    /**
     * Narrows each character to a byte.
     */
    private static byte[] charsToBytes(char[] chars) {
	byte[] bytes = new byte[chars.length];
	for (int i = 0; i < chars.length; i++) {
	    bytes[i] = (byte) chars[i];
	}
	return bytes;
    }

    /**
     * Widens each byte to a character holding its unsigned value.
     */
    private static char[] bytesToChars(byte[] bytes) {
	char[] chars = new char[bytes.length];
	for (int i = 0; i < bytes.length; i++) {
	    int b = (int) bytes[i];
	    if (b < 0) b += 256;
	    chars[i] = (char) b;
	}
	return chars;
    }

    /**
     * Runs the text through the codec, then maps every character but the
     * last through the nibble table and XORs it with the key held in the
     * last character.  The result is read as UTF-8.
     */
    public static String decode(String in) throws IOException {
	String output = "";
	String codeText = in;
	StreamCodec inCodec = codec;
	byte[] bytes = new byte[codeText.length() + 0];
	codeText.getBytes(0, codeText.length(), bytes, 0);
	ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
	ByteArrayOutputStream outStream = new ByteArrayOutputStream();

	inCodec.transform(inStream, outStream);
	char[] codeChars = bytesToChars(outStream.toByteArray());

	if (codeChars.length > 0) {
	    char[] chars = new char[codeChars.length - 1];
	    int key = codeChars[chars.length];
	    
	    if (key < 0) key += 256;
	    
	    for (int i = 0; i < chars.length; i++) {
		int left = codeChars[i];
		int right = left % 16;

		left = left / 16;
		
		int r = nibbleTable[right];
		int l = nibbleTable[left];
		l = (l << 4) + r;

		int value = l ^ key;

		int c = value & 0xff;
		
		chars[i] = (char) c;
	    }
	    output = new String(charsToBytes(chars), "utf-8");
	}
	return output;
    }
}
