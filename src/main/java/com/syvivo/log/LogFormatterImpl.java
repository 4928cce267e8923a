package com.syvivo.log;

import java.util.Date;

public class LogFormatterImpl implements LogFormatter {

	private String		pattern;

	public LogFormatterImpl(String pattern) {
		this.pattern	= pattern;
	}

	@Override
	public String format(LogLevel level, String message, Date date) {
		// The message goes in last, so its own words stay.
		return pattern.replace("DATE", date.toString()).replace("LEVEL", level.name())
				.replace("MESSAGE", String.valueOf(message));
	}

}
