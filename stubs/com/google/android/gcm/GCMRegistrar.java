// Stand-in for the push registration client: register() makes a local registration id and keeps
// it in the app's preferences, so a later start finds it. No push server is reached.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GCMRegistrar {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String[] senderIds) {
		prefs(context).edit().putString("regId", senderIds[0] + "-" + UUID.randomUUID()).commit();
	}

	public static void onDestroy(Context context) {
	}
}
