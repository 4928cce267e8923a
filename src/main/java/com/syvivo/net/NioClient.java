/*
 * Opens a client channel and its selector when constructed. connect runs a nonblocking connect on
 * a new thread, selecting until finishConnect succeeds, then hands the channel to a Connection.
 * Each ready key is then dispatched to it until the channel closes. An IOException, such as a
 * refused connect thrown by finishConnect, goes to Connection.fail.
 */
package com.syvivo.net;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class NioClient {

	private NetConfig		conf;
	private SocketChannel	channel		= SocketChannel.open();
	private Selector		selector	= Selector.open();
	private Connection		connection;

	public NioClient(NetConfig conf, ConnectionHandler handler) throws IOException {
		this.conf	= conf;
		connection	= new Connection(conf, channel, handler);
	}

	/**
	 * Connects on a thread of its own, which ends when the connection fails or closes.
	 */
	public void connect() {
		new Thread(this::run).start();
	}

	private void run() {
		try {
			channel.configureBlocking(false);
			if (!channel.connect(conf.getAddress())) {
				channel.register(selector, SelectionKey.OP_CONNECT);
				while (!channel.finishConnect()) {
					selector.select();
				}
			}
			// Registering again on the same selector updates the key from OP_CONNECT to OP_READ
			// and attaches the Connection.
			connection.connected(selector);
			while (channel.isOpen()) {
				selector.select(connection::handle);
			}
		} catch (IOException ex) {
			connection.fail(ex);
		}
	}

}
