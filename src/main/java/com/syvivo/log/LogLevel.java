/*
 * Levels Logger routes by; ALL in a printer's set matches every level.
 */
package com.syvivo.log;

public enum LogLevel {
	ALL, INFO, ERROR, FATAL
}
