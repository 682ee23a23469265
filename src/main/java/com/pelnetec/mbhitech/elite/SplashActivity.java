/*
 * Runs the launch screen: it reads a saved login flag and credentials from preferences and the
 * installed version, then starts two independent server requests. The version request leads into
 * callNextActivity, which either rechecks the saved credentials with the server or, after a delay,
 * opens registration. The base-URL request stores the site address in shared Constants fields and
 * loads the logo from it. The progress dialog field pd and the preferences object are shared by
 * these callbacks.
 */
package com.pelnetec.mbhitech.elite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {


	ImageView img_logo;
	MediaPlayer mp;
	SharedPreferences preferences;
	ProgressDialog pd;
	String username="";
	String password="";
	String version = "";
	/**
	 * Stays 2 only if the package lookup below fails; otherwise it is replaced by the installed
	 * versionCode.
	 */
	int verCode=2;
	/**
	 * Read from preferences; decides whether callNextActivity asks the server to validate the
	 * saved credentials or goes to registration.
	 */
	Boolean ISLOGIN = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		img_logo=(ImageView)findViewById(R.id.img_logo);
		// The same preferences object is wiped in invokeUserLogin when the server rejects the
		// stored user.
		preferences = getSharedPreferences("RummyStoreLogin", MODE_PRIVATE);
		ISLOGIN = preferences.getBoolean("ISLOGIN",false);
		username = preferences.getString("USERNAME","");
		password= preferences.getString("PASSWORD","");
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = pInfo.versionName;
			verCode = pInfo.versionCode;
			Log.e("version",version);
			Log.e("verCode",""+verCode);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Both requests start at once without waiting for each other, so their callbacks may
		// finish in either order.
		getVersionCode();
		getBaseURL();
	}


	public void getVersionCode(){
		// Non-cancelable, so the splash cannot be dismissed by the user while the version check
		// runs.
		pd = new ProgressDialog(SplashActivity.this);
		pd.setMessage("	Loading...");
		pd.setCancelable(false);
		pd.show();

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Constants.BASE_URL+"get_version_code.php?",  new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				pd.dismiss();
				try {
					String response_text = new String(response);
					Log.e("Response", response_text);
					JSONObject jsonObject = new JSONObject(response_text);
					// optString gives an empty string when "status" is absent, so a missing status
					// takes the else branch and still moves on.
					if(jsonObject.optString("status").equals("success")){

						JSONArray jsonArray = jsonObject.getJSONArray("version_code_details");

						if(jsonArray.length()!=0){
							// Only the first element of the array is read.
							int versionCode = Integer.parseInt(jsonArray.getJSONObject(0).getString("version_code"));

							if(verCode< versionCode){
								callNextActivity();
							}else{
								callNextActivity();
							}

						}else{

							callNextActivity();
						}

					}else{

						callNextActivity();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}


			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				pd.dismiss();

				// On network failure only a message is shown and no navigation happens.
				Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",SplashActivity.this);
			}
		});
	}

	public void callNextActivity(){
		if(ISLOGIN){
			invokeUserLogin();
		}else {
			Thread timer = new Thread() {
				public void run() {
					try {
						// Waits five seconds; if interrupted, the return still passes through
						// finally, so registration opens either way.
						sleep(5000);
					} catch (InterruptedException e) {
						return;
					} finally {
						startActivity(new Intent(SplashActivity.this, RegisterActivity.class));
						finish();
					}
				}
			};
			timer.start();

		}
	}

	public void getBaseURL(){

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Constants.BASE_URL+"get_base_url.php?",  new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				try {
					String response_text = new String(response);
					Log.e("Response", response_text);
					JSONObject jsonObject = new JSONObject(response_text);
					if(jsonObject.optString("status").equals("success")){

						JSONArray jsonArray = jsonObject.getJSONArray("base_url_details");

						if(jsonArray.length()!=0){
							// The logo path is appended directly to the server's base URL, so that
							// value has to end with a slash to form a valid path.
							Constants.LOGO_URL = jsonArray.getJSONObject(0).getString("baseurl")+"images/logo.png";
							Constants.BASE_WEBSITE_URL = jsonArray.getJSONObject(0).getString("baseurl");
							// Both cache policies are disabled, so the logo is fetched from the
							// network on each launch instead of reusing an earlier copy.
							Picasso.with(getApplicationContext()).load(Constants.LOGO_URL).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_logo);
						}else{
							// An empty list leaves the logo unloaded and proceeds to the next
							// screen.
							callNextActivity();
						}

					}else{
						callNextActivity();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}


			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",SplashActivity.this);
			}
		});

	}

	/**
	 * Non-cancelable, so the user must pick one button: declining closes the activity, accepting
	 * opens the download link in a browser.
	 */
	private void updateAppDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("New version available")
				.setMessage("Please, update app to new version to continue")
				.setCancelable(false)
				.setNegativeButton("No, Thanks",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();

							}
						}).setPositiveButton("Update", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://appdownloads.example/apk/app.apk"));
						startActivity(browserIntent);
					}
				})
				.create();
		alertDialog.show();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Finishing here removes the splash from the back stack, so returning to the app does not
		// show it again.
		finish();
	}

	private void invokeUserLogin(){
		// Replaces the field, so the version check's dialog reference is no longer held.
		pd = new ProgressDialog(this);
		pd.setMessage("	Loading...");
		pd.setCancelable(false);
		pd.show();
		RequestParams requestParams = new RequestParams();
		// The credentials saved at login are sent as form fields for the server to validate.
		requestParams.put("username",username);
		requestParams.put("password",password);

		AsyncHttpClient client = new AsyncHttpClient();

		client.post(Constants.BASE_URL + "user_details.php?",requestParams, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						pd.dismiss();
						JSONObject userObject;
						SharedPreferences.Editor editor;
						try {
							String user_detail_response = new String(response);
							userObject = new JSONObject(user_detail_response);
							// Reads the "user" field inside the "status" object; only the exact
							// value "valid" counts as a logged-in user.
							String userStatus = userObject.optJSONObject("status").optString("user").toString();

							if (userStatus.equals("valid")) {
								startActivity(new Intent(SplashActivity.this,NewDashboardActivity.class));
								finish();
							}else{
								editor = preferences.edit();
								// Clears every saved key, including ISLOGIN, so the next launch
								// takes the timed registration path.
								editor.clear().apply();
								startActivity(new Intent(SplashActivity.this,RegisterActivity.class));
								finish();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
						pd.dismiss();
						Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", SplashActivity.this);
					}
				});

	}
}
