package cyvidex.thunder.stormraid;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

/** Posts the push registration id to the login URL of the string resource login_url. */
public class LoginTask extends AsyncTask<Void, Void, String> {
	final String url;
	final MainActivity activity;
	/** The server's answer; null when the post failed, empty on a non-200 status. */
	public String response;

	public LoginTask(Context context, MainActivity activity, String regId) {
		this.activity = activity;
		this.url = context.getString(R.string.login_url) + "?regid=" + Uri.encode(regId);
	}

	@Override
	protected String doInBackground(Void... params) {
		return new HttpPoster(url).post();
	}

	@Override
	protected void onPostExecute(String result) {
		response = result;
		if (result == null) {
			Log.w("LoginTask", "login failed");
		} else if (result.length() == 0) {
			Log.w("LoginTask", "login refused");
		} else {
			Log.v("LoginTask", "logged in: " + result);
		}
	}
}
