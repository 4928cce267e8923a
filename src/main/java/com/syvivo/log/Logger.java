/*
 * Sends each message to every printer whose set holds its level or ALL, in the order the printers
 * were added, with one date shared by all of them.
 */
package com.syvivo.log;

import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Logger {

	private Map<LogPrinter, Set<LogLevel>>	printers	= new LinkedHashMap<>();

	public void add(LogPrinter printer, LogLevel... levels) {
		// Adding the same printer again merges the new levels into its set; adding it with no
		// levels registers it but sends it nothing.
		printers.computeIfAbsent(printer, p -> EnumSet.noneOf(LogLevel.class)).addAll(Arrays.asList(levels));
	}

	public void log(LogLevel level, String message) {
		Date date = new Date();
		for (Map.Entry<LogPrinter, Set<LogLevel>> e : printers.entrySet()) {
			if (e.getValue().contains(level) || e.getValue().contains(LogLevel.ALL)) {
				e.getKey().log(level, message, date);
			}
		}
	}

}
