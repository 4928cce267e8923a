/*
 * Acts both as the factory and as the handler for each connection: each received chunk gets ">> "
 * prefixed, is logged to a file and is held in writebuf until the server pulls it through
 * isSending and sending.
 */
package com.syvivo.net.test;

import com.syvivo.log.LogFile;
import com.syvivo.log.LogLevel;
import com.syvivo.net.ConnectionHandler;
import com.syvivo.net.ConnectionHandlerFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Date;

public class EchoServerHandler implements ConnectionHandler, ConnectionHandlerFactory {

	private SocketChannel channel;
	private byte[]		writebuf;
	/**
	 * The name uses a random double in [0, 1000), so each handler instance writes its own log file
	 * unless two draws coincide.
	 */
	private LogFile		lf = new LogFile("./echo-" + Math.random() * 1000 + ".log");
	
	@Override
	public void received(ByteBuffer buffer) {
		if (buffer == null || !buffer.hasRemaining()) {
			return;
		}
		// The array is sized from limit, not remaining, so the buffer is expected to arrive at
		// position 0.
		byte[] bs = new byte[buffer.limit()];
		buffer.get(bs); String s = ">> ".concat(new String(bs));
		lf.log(LogLevel.INFO, s, new Date());
		// This overwrites any reply that has not been sent yet, so two receives before one send
		// lose the first reply.
		writebuf = s.getBytes();
	}

	@Override
	public void connected(SocketChannel channel) {
		this.channel	= channel;
		try {
			System.out.println("*** Client connected: " + channel.getRemoteAddress());
		} catch (IOException ex) {}
	}

	@Override
	public void error(Throwable th) {
		System.out.println("### Error ocurred: " + th.getMessage());
	}

	@Override
	public boolean isSending() {
		return writebuf != null && writebuf.length > 0;
	}

	@Override
	public ByteBuffer sending() {
		if (!isSending()) {
			return null;
		}
		ByteBuffer buf = ByteBuffer.allocate(writebuf.length);
		buf.put(writebuf, 0, buf.remaining());
		// Clearing writebuf makes isSending false until the next receive.
		writebuf	= null;
		return buf;
	}

	@Override
	public void sent(int bytes) {}

	@Override
	public ConnectionHandler createConnectionHandler() {
		// Each connection gets a fresh instance with its own pending reply and log file.
		return new EchoServerHandler();
	}
	
}
