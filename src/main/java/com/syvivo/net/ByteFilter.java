package com.syvivo.net;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class ByteFilter {

	private String		pattern;

	public ByteFilter(byte[] pattern) {
		this.pattern	= new String(pattern, StandardCharsets.ISO_8859_1);
	}

	/**
	 * Removes every occurrence of the pattern; ISO-8859-1 maps each byte to one char and back.
	 */
	public ByteBuffer filter(ByteBuffer data) {
		byte[] bs = new byte[data.remaining()];
		data.get(bs);
		String s = new String(bs, StandardCharsets.ISO_8859_1).replace(pattern, "");
		return ByteBuffer.wrap(s.getBytes(StandardCharsets.ISO_8859_1));
	}

}
