// Stand-in for the Google Analytics logger, which no registry here serves: it keeps the level set.
package com.google.android.gms.analytics;

public class Logger {
	private int logLevel;

	public static class LogLevel {
		public static final int VERBOSE = 0;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
}
