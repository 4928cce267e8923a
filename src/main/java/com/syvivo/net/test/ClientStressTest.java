/*
 * Launches ten NIO clients in one process, each with its own config that prints only ERROR and
 * FATAL log entries to standard error and its own NioClientHandler, then asks each to connect.
 */
package com.syvivo.net.test;

import com.syvivo.log.LogFormatterImpl;
import com.syvivo.log.LogLevel;
import com.syvivo.log.LogPrinter;
import com.syvivo.net.NetConfig;
import com.syvivo.net.NioClient;

import java.io.IOException;
import java.util.Date;

public class ClientStressTest {

	private NioClient		client;

	public ClientStressTest() {
		NetConfig conf = new NetConfig();
		conf.getLogger().add(
				new LogPrinter(System.err, new LogFormatterImpl("# (DATE) [LEVEL]: MESSAGE")),
				LogLevel.ERROR, LogLevel.FATAL
				);
		try {
			// Each new handler takes the next value of the shared static ID counter, so the
			// clients are numbered 1 to 10 in construction order.
			client = new NioClient(conf, new NioClientHandler());
		} catch (IOException ex) {
			ex.printStackTrace();
			System.exit(1);
		}
	}

	public void start() {
		client.connect();
	}
	
	public static void main(String[] args) {
		System.err.println("* Started at: " + new Date());
		// Starts 10 clients
		for (int i = 0; i < 10; i++) {
			new ClientStressTest().start();
		}
	}

}
