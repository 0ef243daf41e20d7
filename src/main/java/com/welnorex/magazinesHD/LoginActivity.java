/*
 * Signs a user in. The form's username and password go to the login endpoint through LoadData, and
 * the reply arrives on mHandler. A reply with success true stores the current time under
 * ACCESS_TOKEN, opens MainActivity and closes this screen. Any other reply shows the server's
 * error text. The register button replaces this screen with RegisterActivity instead.
 */
package com.welnorex.magazinesHD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.httpframework.utils.RequestParameter;
import com.welnorex.magazinesHD.base.BaseSharedPreferences;
import com.welnorex.magazinesHD.http.LoadData;
import com.welnorex.magazinesHD.util.JsonUtils;
import com.welnorex.magazinesHD.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	
	// UI references.
	private AutoCompleteTextView mUin = null;
	private EditText mPassword = null;
	private View mLoginButton = null;
	
	private Button mRegisterButton = null;

	/**
	 * Created in onCreate; the handler writes to it, so it must exist before any reply arrives.
	 */
	public BaseSharedPreferences sp=null;
	
	public static final int TIP = 1;
	/**
	 * Each message carries the server body in its bundle under res. TIP means a reply to parse and
	 * 2 means a failure; these are the codes passed to LoadData.load.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String res = msg.getData().getString("res");
			switch (msg.what) {
			case TIP:
				try {
					JSONObject mJsonObjectTemp = new JSONObject(res);
					// optBoolean gives false when the key is missing, so a reply without success
					// counts as a failed login.
					boolean loginReturn = mJsonObjectTemp.optBoolean("success");
					if (!loginReturn) {
						ToastUtil.show(LoginActivity.this, JsonUtils.getErrorMsg(res));
						return;
					}
					// The stored value is the moment of login in milliseconds, not a value taken
					// from the reply.
					sp.setLong("ACCESS_TOKEN",(new Date()).getTime());
					Intent mIntent=new Intent();
					mIntent.setClass(LoginActivity.this, MainActivity.class);
					LoginActivity.this.startActivity(mIntent);
					// finish takes the login screen off the back stack, so Back from MainActivity
					// does not return here.
					LoginActivity.this.finish();
				} catch (JSONException e) {
					// A body that cannot be parsed still produces an error toast through
					// JsonUtils.getErrorMsg.
					e.printStackTrace();
					ToastUtil.show(LoginActivity.this, JsonUtils.getErrorMsg(res));
				}
				break;
			case 2:
				ToastUtil.show(LoginActivity.this, JsonUtils.getErrorMsg(res));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp=new BaseSharedPreferences(this);
		setContentView(R.layout.activity_login);
		// Set up the login form.
		mUin = (AutoCompleteTextView) findViewById(R.id.login_uin);
		mPassword = (EditText) findViewById(R.id.login_password);
		mLoginButton = findViewById(R.id.login_button);
		mLoginButton.setOnClickListener(butOnClick);

		mRegisterButton = (Button) findViewById(R.id.register_button);
		mRegisterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
				LoginActivity.this.finish();
			}
		});
	}

	/**
	 * Writes the name, password and token under fixed keys in BaseSharedPreferences.
	 */
	private void saveInfo(String name,String pass,long token) {
		sp.setString("USERNAME", name);
		sp.setString("PASSWORD", pass);
		sp.setLong("ACCESS_TOKEN",token);
	}

	private void login(String uin, String password) {
		List<RequestParameter> parameterList = new ArrayList<RequestParameter>();
		parameterList.add(new RequestParameter("username", uin));
		parameterList.add(new RequestParameter("pass", password));
		
		// TIP and 2 are the two message codes mHandler handles, for a reply and for a failure.
		LoadData.load(this, mHandler, TIP, 2, parameterList, "https://apps.example/api/login.php?", null);
	}

	public void initDatas() {
		closeKeyboard();
		String uin = mUin.getText().toString();
		String password = mPassword.getText().toString();
		// Both fields must be non-empty. Otherwise no request is sent, and a short toast asks for
		// the username or password.
		if (uin.length()>0&&password.length()>0) {
			login(uin, password);
		}
		else {
			Toast.makeText(this, "请输入用户名或者密码！", Toast.LENGTH_SHORT).show();
		}
	}

	private View.OnClickListener butOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			initDatas();
		}
	};

	private void closeKeyboard() {
		// Hides the keyboard for both fields, because either one may hold focus when the button is
		// pressed.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(mUin.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);
	}

}
