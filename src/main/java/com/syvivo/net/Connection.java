/*
 * Connection.connected registers the channel for reads with the Connection attached, then logs and
 * tells the handler. Each later selector event goes to handle, which reads once, runs the bytes
 * through every configured filter in order and passes them to the handler. After that it writes
 * whatever the handler has queued. End of stream closes the channel without telling the handler,
 * while any exception goes to fail.
 */
package com.syvivo.net;

import com.syvivo.log.LogLevel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * One connected channel and its handler; NioServer and NioClient drive every handler through it.
 */
class Connection {

	private NetConfig			conf;
	private SocketChannel		channel;
	private ConnectionHandler	handler;
	/**
	 * Reused for every read, so at most 8192 bytes arrive per event; with no filters the handler
	 * gets this very buffer, which the next read overwrites.
	 */
	private ByteBuffer			readbuf	= ByteBuffer.allocate(8192);
	/**
	 * A buffer the socket took only in part, kept across events until it is done; null while
	 * nothing is pending.
	 */
	private ByteBuffer			writing;

	Connection(NetConfig conf, SocketChannel channel, ConnectionHandler handler) {
		this.conf		= conf;
		this.channel	= channel;
		this.handler	= handler;
	}

	void connected(Selector selector) throws IOException {
		SelectionKey key = channel.register(selector, SelectionKey.OP_READ, this);
		conf.getLogger().log(LogLevel.INFO, "Connected: " + channel.getRemoteAddress());
		handler.connected(channel);
		// A fresh key has no ready ops, so this call skips the read and only writes what the
		// handler queued on connect.
		handle(key);
	}

	void handle(SelectionKey key) {
		try {
			if (key.isReadable()) {
				if (channel.read(readbuf.clear()) < 0) {
					channel.close();
					return;
				}
				ByteBuffer data = readbuf.flip();
				for (ByteFilter filter : conf.getFilters()) {
					data = filter.filter(data);
				}
				handler.received(data);
			}
			// A buffer the socket doesn't take whole waits for OP_WRITE, so reading goes on.
			while (writing != null || handler.isSending()) {
				if (writing == null) {
					writing = handler.sending().flip();
				}
				channel.write(writing);
				if (writing.hasRemaining()) {
					break;
				}
				handler.sent(writing.limit());
				writing = null;
			}
			// OP_WRITE is asked for only while a buffer is left over, since an idle writable
			// socket would wake the selector on every select.
			key.interestOps(writing == null ? SelectionKey.OP_READ : SelectionKey.OP_READ | SelectionKey.OP_WRITE);
		} catch (Exception ex) {
			fail(ex);
		}
	}

	/**
	 * The handler is told first, then the message is logged at ERROR; a failure while closing is
	 * ignored.
	 */
	void fail(Exception ex) {
		handler.error(ex);
		conf.getLogger().log(LogLevel.ERROR, ex.getMessage());
		try {
			channel.close();
		} catch (IOException e) {}
	}

}
