/*
 * Writes one line per entry to its stream, with the formatter building the text; without a
 * formatter it uses the pattern "(DATE) [LEVEL]: MESSAGE".
 */
package com.syvivo.log;

import java.io.PrintStream;
import java.util.Date;

public class LogPrinter {

	private PrintStream		out;
	private LogFormatter	formatter;

	public LogPrinter(PrintStream out) {
		this(out, new LogFormatterImpl("(DATE) [LEVEL]: MESSAGE"));
	}

	public LogPrinter(PrintStream out, LogFormatter formatter) {
		this.out		= out;
		this.formatter	= formatter;
	}

	public void log(LogLevel level, String message, Date date) {
		out.println(formatter.format(level, message, date));
	}

}
