/*
 * Log printer that writes to a file opened in append mode, so earlier lines stay; a path that
 * cannot be opened fails construction with UncheckedIOException.
 */
package com.syvivo.log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;

public class LogFile extends LogPrinter {

	public LogFile(String path) {
		super(open(path));
	}

	private static PrintStream open(String path) {
		try {
			return new PrintStream(new FileOutputStream(path, true));
		} catch (FileNotFoundException ex) {
			throw new UncheckedIOException(ex);
		}
	}

}
