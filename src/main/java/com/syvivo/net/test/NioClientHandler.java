/*
 * Sends a numbered line each time the previous send completes: word holds the pending text,
 * sending hands it out and clears it, and sent builds the next line. The process exits once the
 * counter reaches 500000.
 */
package com.syvivo.net.test;

import com.syvivo.net.ConnectionHandler;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Date;

public class NioClientHandler implements ConnectionHandler {

	public static final String	NAME	= "NioClient";

	/**
	 * Shared by all instances; each constructor takes the current value and then advances it.
	 */
	public static int			ID		= 1;

	private int					id;
	private int					i		= 0;
	private String				word;

	public NioClientHandler() {
		this.id	= ID++;
		// The first message, such as "NioClient3: 0", has no newline, unlike the messages built in
		// sent.
		word	= NAME + id + ": " + i++;
	}

	@Override
	public void received(ByteBuffer buffer) {}

	@Override
	public void connected(SocketChannel channel) {
		System.out.println("* " + NAME + id + ": connected!");
	}

	@Override
	public void error(Throwable th) {
		th.printStackTrace();
	}

	@Override
	public boolean isSending() {
		return word != null;
	}

	@Override
	public ByteBuffer sending() {
		if (!isSending()) {
			return null;
		}
		byte[] bs = word.getBytes();
		ByteBuffer b = ByteBuffer.allocateDirect(bs.length);
		b.put(bs);
		word = null;
		return b;
	}

	@Override
	public void sent(int bytes) {
		word = NAME + id + ": " + i++ + "\n";
		// Because i is post-incremented, the exit comes right after building message 499999, and
		// System.exit ends every client in the process.
		if (i >= 500000) {
			System.err.println(word);
			System.err.println("* Stopped at: " + new Date());
			System.exit(0);
		}
	}

}
