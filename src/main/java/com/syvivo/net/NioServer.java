/*
 * The constructor binds the configured address and registers it for accepts, so bind errors
 * surface there. startServer runs the selector loop on a new thread. Each accepted channel gets a
 * fresh handler from the factory and a Connection registered on the same selector. Every other
 * ready key goes to the Connection attached to it. stopServer clears the flag and wakes the
 * selector, and the loop then closes every registered channel, including the server's, and the
 * selector.
 */
package com.syvivo.net;

import com.syvivo.log.LogLevel;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public class NioServer {

	private NetConfig					conf;
	private ConnectionHandlerFactory	factory;
	private ServerSocketChannel			server;
	private Selector					selector	= Selector.open();
	/**
	 * Written by the thread calling stopServer and read by the loop thread.
	 */
	private volatile boolean			running		= true;

	public NioServer(NetConfig conf, ConnectionHandlerFactory factory) throws IOException {
		this.conf		= conf;
		this.factory	= factory;
		server	= ServerSocketChannel.open().bind(conf.getAddress());
		server.configureBlocking(false).register(selector, SelectionKey.OP_ACCEPT);
	}

	/**
	 * Runs the selector loop on a thread of its own, which keeps the JVM alive.
	 */
	public void startServer() {
		new Thread(this::run).start();
		conf.getLogger().log(LogLevel.INFO, "Server started on " + conf.getAddress());
	}

	public void stopServer() {
		running = false;
		// Without the wakeup, a select blocked with no traffic would never recheck running.
		selector.wakeup();
		conf.getLogger().log(LogLevel.INFO, "Server stopped");
	}

	private void run() {
		try {
			while (running) {
				selector.select(this::select);
			}
			for (SelectionKey key : selector.keys()) {
				key.channel().close();
			}
			selector.close();
		} catch (IOException ex) {
			conf.getLogger().log(LogLevel.ERROR, ex.getMessage());
		}
	}

	private void select(SelectionKey key) {
		// Keys that are not acceptable were registered by Connection.connected, so their
		// attachment is the Connection.
		if (!key.isAcceptable()) {
			((Connection) key.attachment()).handle(key);
			return;
		}
		try {
			SocketChannel channel = server.accept();
			channel.configureBlocking(false);
			new Connection(conf, channel, factory.createConnectionHandler()).connected(selector);
		} catch (IOException ex) {
			conf.getLogger().log(LogLevel.ERROR, ex.getMessage());
		}
	}

}
