/*
 * Converts between byte arrays and Base64 text, using the A–Z, a–z, 0–9, '+', '/' alphabet with
 * '=' padding, through two lookup tables filled once in a static initializer. encode maps each
 * 3-byte group to 4 characters and pads a trailing 1 or 2 bytes. decode strips spaces, tabs, CR
 * and LF, reverses the mapping, and returns null for malformed input.
 */
package com.core.pay.alipay;

/**
 * 完成Base64加解密.
 */
public final class Base64 { 
	
	/**
	 * Indexed by character code, giving each alphabet character's 6-bit value and -1 for every
	 * other code; ENCODE_TABLE is the reverse mapping from 0–63.
	 */
	private static byte [] DECODE_TABLE = new byte[128]; 
	private static char [] ENCODE_TABLE = new char[64]; 
	private static char PAD = '='; 
	
	static { for (int i = 0; i < 128; i++) { DECODE_TABLE[i] = -1; } for (int i = 'Z'; i >= 'A'; i--) { DECODE_TABLE[i] = (byte)(i - 'A'); } for (int i = 'z'; i >= 'a'; i--) { DECODE_TABLE[i] = (byte)(i - 'a' + 26); } for (int i = '9'; i >= '0'; i--) { DECODE_TABLE[i] = (byte)(i - '0' + 52); } DECODE_TABLE['+'] = 62; DECODE_TABLE['/'] = 63; for (int i = 0; i <= 25; i++) { ENCODE_TABLE[i] = (char)('A' + i); } for (int i = 26, j = 0; i <= 51; i++, j++) { ENCODE_TABLE[i] = (char)('a' + j); } for (int i = 52, j = 0; i <= 61; i++, j++) { ENCODE_TABLE[i] = (char)('0' + j); } ENCODE_TABLE[62] = '+'; ENCODE_TABLE[63] = '/'; } 
	
	/**
	 * Rejects codes of 128 or more before indexing, and rejects '=' because it maps to -1.
	 */
	private static boolean isValidChar(char ch) {
		return (ch < 128 && DECODE_TABLE[ch] != -1); 
	} 
	
	private static boolean isPad(char ch) {
		return ch == PAD; 
	} 
	
	/** * 加密 */
	public static String encode (byte[] raw) { 
		if (raw == null) {
			return null;
		}
		StringBuffer encoded = new StringBuffer();
		int bits = raw.length * 8;
		if (bits == 0) { 
			return "";
		} 
		int i = 0;
		int pad = 0;
		// The remainder picks the padding: 8 leftover bits (one byte) need two '=', 16 (two bytes)
		// need one, and 0 needs none.
		switch (bits % 24) { 
			case 8: // 一个byte,需要两个pad 
				pad = 2; break;
			case 16: // 两个byte,需要一个pad 
				pad = 1; break;
		} // 6位一个字符,所以统一乘以4 
		// Each started 3-byte group yields four characters, so 4 input bytes (32 bits) give one
		// full group plus a padded one, which is 8 characters.
		char [] chars = new char[(pad != 0 ? bits / 24 + 1 : bits / 24) * 4];
		for (i = 0; i < bits / 24; i ++) {
			byte b0 = raw[i * 3]; byte b1 = raw[(i * 3) + 1]; byte b2 = raw[(i * 3) + 2];
			int k0 = b1 & 0xf;
            int k1 = b0 & 3;
            // Each k value is a right shift with the sign-extended high bits cleared, so a
            // negative byte still gives an index of 0–63; for 0x4D, k2 is 19.
            byte k2 = (b0 & 0xffffff80) == 0? (byte)(b0 >> 2): (byte)((b0 >> 2) ^ 0xc0);
            byte k3 = (b1 & 0xffffff80) == 0? (byte)(b1 >> 4): (byte)((b1 >> 4) ^ 0xf0);
            byte k4 = (b2 & 0xffffff80) == 0? (byte)(b2 >> 6): (byte)((b2 >> 6) ^ 0xfc);
			chars[i * 4] = ENCODE_TABLE[k2];
			// The second character joins b0's low 2 bits with b1's high 4, the third joins b1's
			// low 4 with b2's high 2, and the fourth is b2's low 6 bits.
			chars[i * 4 + 1] = ENCODE_TABLE[k3 | k1 << 4];
			chars[i * 4 + 2] = ENCODE_TABLE[k4 | k0 << 2];
			chars[i * 4 + 3] = ENCODE_TABLE[b2 & 0x3f];
		} 
		byte b0; byte b1; switch (pad) { case 1: b0 = raw[i * 3]; b1 = raw[(i * 3) + 1];
			int k0 = b1 & 0xf;
            int k1 = b0 & 3;
			byte k2 = (b0 & 0xffffff80) == 0 ? (byte)(b0 >> 2) : (byte)((b0 >> 2) ^ 0xc0);
            byte k3 = (b1 & 0xffffff80) == 0 ? (byte)(b1 >> 4) : (byte)((b1 >> 4) ^ 0xf0);
			chars[i * 4] = ENCODE_TABLE[k2];
			chars[i * 4 + 1] = ENCODE_TABLE[k3 | k1 << 4];
			chars[i * 4 + 2] = ENCODE_TABLE[k0 << 2];
			chars[i * 4 + 3] = PAD; break;
		// One leftover byte: 0x4D gives 19 ('T') and 1<<4 = 16 ('Q'), so "M" encodes as TQ==.
		case 2: b0 = raw[i * 3];
            int k5 = b0 & 3;
            byte k6 = (b0 & 0xffffff80) == 0 ? (byte)(b0 >> 2) : (byte)((b0 >> 2) ^ 0xc0);
			chars[i * 4] = ENCODE_TABLE[k6];
			chars[i * 4 + 1] = ENCODE_TABLE[k5 << 4];
			chars[i * 4 + 2] = PAD;
			chars[i * 4 + 3] = PAD; break;
		} 
		encoded.append(chars);
		return new String(encoded);
	}
	
	/** * 解密 */
	public static byte [] decode (String s) {
		if (s == null) {
			return null;
		}
		// 移除空白字符
		char[] base64Data = removeWhiteSpace(s.toCharArray()); int len = base64Data.length; if (len % 4 != 0 ) {
			return null;
		}
		int numberQuadruple = len / 4; if (numberQuadruple == 0) {
			return new byte[0];
		} 
		byte[] decoded = new byte[numberQuadruple * 3];
		char b1 = 0; char b2 = 0; char b3 = 0; char b4 = 0; char c1 = 0; char c2 = 0;
		// 为了处理最后"=="的情况，最后一组单独处理 
		for (int i = 0; i < numberQuadruple - 1; i++) {
			b1 = base64Data[i * 4]; 
			b2 = base64Data[i * 4 + 1]; 
			b3 = base64Data[i * 4 + 2]; 
			b4 = base64Data[i * 4 + 3]; 
			if (!isValidChar(b1)|| !isValidChar(b2) || !isValidChar(b3) || !isValidChar(b4)) {
				return null;
			} byte o1 = DECODE_TABLE [b1]; 
			byte o2 = DECODE_TABLE [b2]; 
			byte o3 = DECODE_TABLE [b3]; 
			byte o4 = DECODE_TABLE [b4]; 
			decoded[i * 3] = (byte) ((o1 << 2) | (o2 >> 4)); 
			decoded[i * 3 + 1] = (byte) ((o2 & 0xf) << 4 | (o3 >> 2 & 0xf)); 
			decoded[i * 3 + 2] = (byte) (o3 << 6 | o4); 
		} 
		int index = numberQuadruple - 1; b1 = base64Data[index * 4]; 
		b2 = base64Data[index * 4 + 1]; 
		c1 = base64Data[index * 4 + 2]; 
		c2 = base64Data[index * 4 + 3]; 
		if (!isValidChar(b1)|| !isValidChar(b2)) {
			return null;
		}
		byte o1 = DECODE_TABLE [b1]; 
		byte o2 = DECODE_TABLE [b2]; 
		// The last group gives three bytes with no padding, one byte for '==', or two bytes for a
		// single trailing '='; any other mix returns null.
		byte o3; byte o4; if (isValidChar(c1) && isValidChar(c2)) {
			o3 = DECODE_TABLE [c1]; 
			o4 = DECODE_TABLE [c2]; 
			decoded[index * 3] = (byte) ((o1 << 2) | (o2 >> 4)); 
			decoded[index * 3 + 1] = (byte) ((o2 & 0xf) << 4 | (o3 >> 2 & 0xf)); 
			decoded[index * 3 + 2] = (byte) (o3 << 6 | o4); 
			return decoded;
		} else if (isPad(c1) && isPad(c2)) {
			// c1 && c2都为pad ,b2的后4个bit必须是0 
			if ((o2 & 0xf) != 0) { 
				return null;
			}
			// For TQ==: 19<<2 | 16>>4 = 77 (0x4D). A nonzero low 4 bits in the second value was
			// rejected above, because those bits would be dropped.
			byte[] result = new byte[index * 3 + 1];
			System.arraycopy(decoded, 0, result, 0, index * 3);
			result[index * 3] = (byte) ((o1 << 2) | (o2 >> 4)); 
			return result;
		} else if (!isPad(c1) && isPad(c2)) {
			o3 = DECODE_TABLE [c1]; 
			if ((o3 & 0x3) != 0) { 
				return null;
			}
			byte[] result = new byte[index * 3 + 2];
			System.arraycopy(decoded, 0, result, 0, index * 3);
			result[index * 3] = (byte) ((o1 << 2) | (o2 >> 4)); 
			result[index * 3 + 1] = (byte) (((o2 & 0xf) << 4) | (o3 >> 2 & 0xf)); 
			return result;
		}
		return null;
	}
	
	/**
	 * Returns the input array itself when it holds no space, tab, CR or LF, otherwise a compacted
	 * copy.
	 */
	private static char [] removeWhiteSpace(char[] data) {
		if (data == null) {
			return new char[0];
		} // 计算非空白字符 
		int newSize = 0;
		int len = data.length;
		for (int i = 0; i < len; i++) {
			if (!(data[i] == ' ' || data[i] == '\n' || data[i] == '\r' || data[i] == '\t')) {
				newSize++; 
			} 
		} // 不含有空白字符，直接返回 
		if (newSize == len) {
			return data; } // 移除空白字符 
			char[] cleaned = new char [newSize];
			for (int i = 0, j = 0; i < len; i++) {
				if (!(data[i] == ' ' || data[i] == '\n' || data[i] == '\r' || data[i] == '\t')) {
					cleaned[j++] = data[i];
				} 
			} 
		return cleaned;
	} 
}
