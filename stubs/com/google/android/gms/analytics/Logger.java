// Stand-in for the Google Analytics logger, which no registry here serves: the level set is ignored.
package com.google.android.gms.analytics;

public class Logger {
	public static class LogLevel {
		public static final int VERBOSE = 0;
	}

	public void setLogLevel(int logLevel) {
	}
}
