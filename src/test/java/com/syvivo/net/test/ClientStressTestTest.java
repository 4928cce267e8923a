/*
 * Exercises the stress client against a plain socket and against a port with no listener.
 */
package com.syvivo.net.test;

import static org.junit.Assert.*;

import com.syvivo.net.NetConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ClientStressTestTest {

	@Test
	public void streamsNumberedMessages() throws Exception {
		// The server must listen before start, or the client's connect is refused.
		try (ServerSocket server = new ServerSocket(new NetConfig().getAddress().getPort())) {
			new ClientStressTest().start();
			try (Socket s = server.accept()) {
				s.setSoTimeout(5000);
				String text = new String(s.getInputStream().readNBytes(60));
				// The first 60 bytes read start with a name of "NioClient" plus digits and ": 0",
				// then the same name with ": 1" and ": 2", each ending in a newline.
				assertTrue(text, text.matches("(?s)(NioClient\\d+): 0\\1: 1\n\\1: 2\n.*"));
			}
		}
	}

	@Test
	public void reportsARefusedConnection() throws Exception {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// stderr is captured to see the client's error log.
		System.setErr(new PrintStream(err, true));
		new ClientStressTest().start();
		// The test polls up to 50 times at 100 ms, so the log has about 5 seconds to appear.
		for (int i = 0; i < 50 && !err.toString().contains("[ERROR]"); i++) {
			Thread.sleep(100);
		}
		// With nothing listening, finishConnect fails and Connection.fail logs the exception
		// message at ERROR as a "#"-prefixed line.
		assertTrue(err.toString(), err.toString().matches("(?s).*\n# \\(.+\\) \\[ERROR\\]: Connection refused\n.*"));
	}

}
