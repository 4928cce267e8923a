/*
 * Starts the echo server, talks to it over two sockets and then checks its log files.
 */
package com.syvivo.net.test;

import static org.junit.Assert.*;

import com.syvivo.net.NetConfig;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

public class EchoServerTest {

	@Test
	public void repliesToEachClientAndLogsTheReply() throws Exception {
		// Set a second back so log files written within the test still pass the lastModified
		// check; the value also makes this run's message unique.
		long start = System.currentTimeMillis() - 1000;
		new EchoServer().start();
		int port = new NetConfig().getAddress().getPort();
		try (Socket a = new Socket("localhost", port); Socket b = new Socket("localhost", port)) {
			assertEquals(">> hello" + start, ask(a, "hello" + start));
			assertEquals(">> other", ask(b, "other"));
			// Using a again after b shows each connection keeps its own handler.
			assertEquals(">> again", ask(a, "again"));
		}
		String logs = "";
		// Only "echo-" files in the working directory modified since start are read, so stale logs
		// cannot satisfy the check.
		for (File f : new File(".").listFiles((dir, name) -> name.startsWith("echo-"))) {
			logs += f.lastModified() >= start ? Files.readString(f.toPath()) : "";
		}
		assertTrue(logs, logs.contains("[INFO]: >> hello" + start + "\n"));
	}

	private static String ask(Socket s, String text) throws IOException {
		s.setSoTimeout(5000);
		s.getOutputStream().write(text.getBytes());
		// The reply is the text with ">> " in front, 3 bytes more; e.g. "other" gives 8 bytes.
		return new String(s.getInputStream().readNBytes(3 + text.length()));
	}

}
