/*
 * Runs an NioServer with a default config, giving each connection an EchoServerHandler, and uses a
 * background thread to stop the server and exit the process after sixty seconds.
 */
package com.syvivo.net.test;

import com.syvivo.net.NetConfig;
import com.syvivo.net.NioServer;

import java.io.IOException;
import java.util.Date;

public class EchoServer {

	private NioServer server;
	private NetConfig conf = new NetConfig();
	
	public EchoServer() {
		try {
			server = new NioServer(conf, new EchoServerHandler());
		} catch (IOException ex) {
			// A construction failure exits with status 1 without printing the cause.
			System.exit(1);
		}
	}
	
	public void start() {
		server.startServer();
		System.err.println("Started in: " + new Date());
		
		// Stops the server
		(new Thread() {

			@Override
			public void run() {
				try {
					// If this sleep is interrupted, the empty catch skips both stopServer and
					// exit, so the server keeps running.
					Thread.sleep(60000);
					server.stopServer();
					System.err.println("Stopped in: " + new Date());
					System.exit(0);
				} catch (Exception ex) {}
			}
			
		}).start();
	}
	
	public static void main(String[] args) {
		new EchoServer().start();
	}
	
}
