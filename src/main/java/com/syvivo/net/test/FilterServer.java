/*
 * Starts an NioServer that logs every level to standard output and has a ByteFilter built from the
 * bytes of "roma" added to its config. Each connection is handled by a fresh FilterServer, which
 * prints what it receives and never sends anything. init must run before start, because start uses
 * the server that init creates.
 */
package com.syvivo.net.test;

import com.syvivo.log.LogLevel;
import com.syvivo.log.LogPrinter;
import com.syvivo.net.ByteFilter;
import com.syvivo.net.ConnectionHandler;
import com.syvivo.net.ConnectionHandlerFactory;
import com.syvivo.net.NetConfig;
import com.syvivo.net.NioServer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class FilterServer implements ConnectionHandler, ConnectionHandlerFactory {

	private NioServer				server;
	
	public FilterServer init() throws IOException {
		NetConfig conf = new NetConfig();
		conf.getLogger().add(new LogPrinter(System.out), LogLevel.ALL);
		conf.addFilter(new ByteFilter("roma".getBytes()));
		server = new NioServer(conf, this);
		return this;
	}
	
	public void start() {
		server.startServer();
	}

	@Override
	public void received(ByteBuffer buffer) {
		// The buffer must be non-null, since limit is read directly; an empty buffer is skipped.
		if (buffer.limit() == 0)
			return;
		byte[] bs = new byte[buffer.limit()];
		buffer.get(bs); String s = new String(bs);
		System.out.println("*** Received: \n" + s);
	}

	@Override
	public void connected(SocketChannel channel) {
		System.out.print("*** Connected: ");
		try {
			System.out.println(channel.getRemoteAddress());
		} catch (IOException ex) {
			// If the remote address can't be read, this still ends the line begun by print.
			System.out.println();
		}
	}

	@Override
	public void error(Throwable th) {
		System.out.println("*** " + th.toString());
	}

	@Override
	public ByteBuffer sending() {
		return null;
	}

	@Override
	public boolean isSending() {
		return false;
	}

	@Override
	public void sent(int bytes) {}

	@Override
	public ConnectionHandler createConnectionHandler() {
		// Instances made here never get a server of their own; only the instance built in main
		// calls init.
		return new FilterServer();
	}
	
	public static void main(String[] args) throws IOException {
		new FilterServer().init().start();
	}
	
}
