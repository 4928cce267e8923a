package com.syvivo.net;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public interface ConnectionHandler {

	void connected(SocketChannel channel);

	void received(ByteBuffer buffer);

	boolean isSending();

	/**
	 * The next buffer to write, as put() left it; sent() follows once all of it is written.
	 */
	ByteBuffer sending();

	void sent(int bytes);

	void error(Throwable th);

}
