/*
 * Collects an email and a password and sends them to the server's login endpoint through the
 * application's request queue. This activity also handles the reply. On success it stores the
 * returned id and level in the User singleton and finishes with RESULT_OK. On failure it marks the
 * password field.
 */
package com.fenvalin.letsplaydiy.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvalin.letsplaydiy.LetsPlayDiyApplication;
import com.fenvalin.letsplaydiy.activity.BaseActivity;
import com.fenvalin.letsplaydiy.model.User;
import com.snowfallmobile.diy.accessories.R;

import org.json.JSONObject;

import unnamed.RequestFactory;

/**
 * Signs the user in against the server; started for a result, it finishes with RESULT_OK once the server accepts.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, Response.Listener<JSONObject>, Response.ErrorListener {

	private EditText emailView;
	private EditText passwordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		emailView = findViewById(R.id.email);
		passwordView = findViewById(R.id.password);
		findViewById(R.id.sign_in_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String email = emailView.getText().toString();
		String password = passwordView.getText().toString();
		// The checks run in order, so with both fields empty only the email shows the error. A
		// click with any empty field sends nothing.
		if (TextUtils.isEmpty(email)) {
			emailView.setError(getString(R.string.error_field_required));
		}
		else if (TextUtils.isEmpty(password)) {
			passwordView.setError(getString(R.string.error_field_required));
		}
		else {
			LetsPlayDiyApplication.getInstance().getRequestQueue().add(RequestFactory.getInstance().createLoginRequest(email, password, this, this));
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		// optInt yields 0 for a missing key, so a reply without a level signs the user in at level
		// 0, the same level as a guest.
		User.getInstance().signIn(response.optInt("id"), response.optInt("level"));
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Every Volley error, a network failure included, is shown as an incorrect password.
		passwordView.setError(getString(R.string.error_incorrect_password));
	}
}
