/*
 * Checks the default formatter and the level routing in Logger.
 */
package com.syvivo.log;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

import org.junit.Test;

public class LoggerTest {

	@Test
	public void formatsThePatternAndRoutesByLevel() {
		// The fixed epoch date makes the expected text exact.
		Date date = new Date(0);
		// The message goes in last, so its own words stay.
		assertEquals("# (" + date + ") [ERROR]: DATE, LEVEL",
				new LogFormatterImpl("# (DATE) [LEVEL]: MESSAGE").format(LogLevel.ERROR, "DATE, LEVEL", date));
		ByteArrayOutputStream errors = new ByteArrayOutputStream(), all = new ByteArrayOutputStream();
		Logger logger = new Logger();
		logger.add(new LogPrinter(new PrintStream(errors)), LogLevel.ERROR, LogLevel.FATAL);
		// INFO reaches only the ALL printer, while FATAL reaches both printers.
		logger.add(new LogPrinter(new PrintStream(all)), LogLevel.ALL);
		logger.log(LogLevel.INFO, "started");
		logger.log(LogLevel.FATAL, "lost");
		assertTrue(errors.toString().matches("\\(.+\\) \\[FATAL\\]: lost\n"));
		// Each println adds one line, so the ALL printer holds the two entries in the order they
		// were logged.
		assertTrue(all.toString().matches("\\(.+\\) \\[INFO\\]: started\n\\(.+\\) \\[FATAL\\]: lost\n"));
	}

}
