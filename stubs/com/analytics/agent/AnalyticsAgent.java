// Stand-in for the analytics agent: it counts the pauses and resumes it hears. Nothing is sent.
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {
	public static int pauses;
	public static int resumes;

	public static void onPause(Context context) {
		pauses++;
	}

	public static void onResume(Context context) {
		resumes++;
	}
}
