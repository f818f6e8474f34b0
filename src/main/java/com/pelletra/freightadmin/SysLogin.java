/*
 * Reopens the process-wide members table, then fills the form from the member whose name was saved
 * at the last good login. login checks the network, picks the password to send and calls
 * ApiClient.doLogin2 on the calling thread. A result of 0 saves the username, starts
 * F1FreightActivity and finishes; any other result shows a toast. The static version fields,
 * appStatus and updateInterval hold the server's version data for other classes.
 */
package com.pelletra.freightadmin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelletra.data.db.MemberDao;
import com.pelletra.data.model.Member;

/**
 * Login screen: username, password, security question and answer. A stored account is filled in,
 * its password field holding the stored placeholder; while that is unchanged, the stored
 * enpassword is what is sent.
 */
public class SysLogin extends Activity {

	/**
	 * Shared with ApiClient, which writes the member rows into it; null until the first onCreate.
	 */
	static MemberDao memberProvider;

	/* 服务器上的版本信息, getAppVerCode2 */
	static int verCode = -1;
	static String verName = "";
	static String verDesc = "";
	static String verUrl = "";
	static int appStatus = 0;
	static String updateInterval = "";

	private EditText usernameField;
	private EditText passwordField;
	private Spinner questionSpinner;
	private EditText answerField;
	private Member stored;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syslogin);
		// One open members table for the process: F1FreightActivity's StrictMode kills the
		// process when an unclosed database is collected.
		if (memberProvider != null) {
			memberProvider.close();
		}
		memberProvider = new MemberDao(getApplicationContext()).open();

		usernameField = (EditText) findViewById(R.id.username);
		passwordField = (EditText) findViewById(R.id.password);
		questionSpinner = (Spinner) findViewById(R.id.question);
		answerField = (EditText) findViewById(R.id.answer);

		String name = getSharedPreferences("FreightAdmin", MODE_PRIVATE).getString("FREIGHTADMIN_USER_NAME", "");
		// The code needs a Member back even when no row matches, with a null username in that
		// case.
		stored = memberProvider.findByUsername(name);
		if (stored.getUserName() != null) {
			usernameField.setText(stored.getUserName());
			// The field gets the stored password column, which holds a placeholder and not the
			// typed password.
			passwordField.setText(stored.getPassword());
			questionSpinner.setSelection(stored.getQuestion());
			answerField.setText(stored.getAnswer());
		}
	}

	public void login(View v) {
		if (!ApiClient.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.network_is_invalid), Toast.LENGTH_SHORT).show();
			return;
		}
		String username = usernameField.getText().toString().trim();
		String password = passwordField.getText().toString();
		String sent = password;
		// If both fields are left untouched, the stored enpassword is sent. Example: the prefilled
		// "demo" with its placeholder sends the stored "demo123"; editing either field sends the
		// typed text instead.
		if (username.equals(stored.getUserName()) && password.equals(stored.getPassword())) {
			sent = stored.getEnPassword();
		}

		int result = ApiClient.doLogin2(username, sent, password,
				questionSpinner.getSelectedItemPosition(), answerField.getText().toString());
		if (result == 0) {
			getSharedPreferences("FreightAdmin", MODE_PRIVATE).edit().putString("FREIGHTADMIN_USER_NAME", username).commit();
			startActivity(new Intent(this, F1FreightActivity.class));
			finish();
		} else {
			Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
