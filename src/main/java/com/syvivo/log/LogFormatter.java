/*
 * Turns a level, message and date into one log line's text.
 */
package com.syvivo.log;

import java.util.Date;

public interface LogFormatter {

	String format(LogLevel level, String message, Date date);

}
