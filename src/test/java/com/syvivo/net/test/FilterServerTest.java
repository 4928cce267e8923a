/*
 * Sends text to the filter server and checks what it prints to stdout.
 */
package com.syvivo.net.test;

import static org.junit.Assert.*;

import com.syvivo.net.NetConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.Socket;

import org.junit.Test;

public class FilterServerTest {

	@Test
	public void printsWhatItReceivesWithoutThePattern() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// stdout is captured to catch both the log lines and the printed data.
		System.setOut(new PrintStream(out, true));
		new FilterServer().init().start();
		try (Socket s = new Socket("localhost", new NetConfig().getAddress().getPort())) {
			s.getOutputStream().write("hello roma world".getBytes());
			for (int i = 0; i < 50 && !out.toString().contains("world"); i++) {
				Thread.sleep(100);
			}
			// Nothing is left of this one, so nothing is printed for it.
			s.getOutputStream().write("roma".getBytes());
			Thread.sleep(500);
		}
		String printed = out.toString();
		// Connection.connected logs this line, so it proves the logger prints to stdout.
		assertTrue(printed, printed.contains("[INFO]: Connected: /127.0.0.1:"));
		// Removing "roma" from "hello roma world" leaves two spaces between the words.
		assertTrue(printed, printed.endsWith("*** Received: \nhello  world\n"));
	}

}
