/*
 * Collects account details from a form, checks them locally and sends them to a registration
 * endpoint, then reacts to the outcome on the UI thread. A tap on the OK button shows a progress
 * dialog and calls register. That method either posts a local error code to mHandler or starts
 * LoadData with the parameter list. mHandler turns each message code into a toast and closes the
 * dialog in every handled case. On a successful reply it also resets the stored ACCESS_TOKEN to 0
 * and opens MainActivity.
 */
package com.welnorex.magazinesHD;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.httpframework.utils.RequestParameter;
import com.welnorex.magazinesHD.base.BaseSharedPreferences;
import com.welnorex.magazinesHD.http.LoadData;
import com.welnorex.magazinesHD.util.JsonUtils;
import com.welnorex.magazinesHD.util.ToastUtil;
import com.welnorex.magazinesHD.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 管理员注册
 */
public class RegisterActivity extends Activity implements View.OnClickListener
{
	private EditText etEmail = null;
	private EditText etPass = null;
	private EditText etConfirmPass = null;
	private EditText etCompanyName = null;
	private EditText etLinkman = null;
	private EditText etPhone = null;
	private EditText etFax = null;
	private EditText etAddress = null;
	private Button btnOK = null;

	private CustomProgressDialog loginOutDialog = null;
	private CustomProgressDialog registerDialog = null;

	/**
	 * Preferences wrapper created in onCreate; the success branch of mHandler writes ACCESS_TOKEN
	 * through it.
	 */
	public BaseSharedPreferences sp = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sp = new BaseSharedPreferences(this);

		setContentView(R.layout.account_register_view);
		
		etEmail = (EditText) findViewById(R.id.ManagerRegisterEmail);
		etCompanyName = (EditText) findViewById(R.id.ManagerRegisterCompanyName);
		etLinkman = (EditText) findViewById(R.id.ManagerRegisterLinkman);
		etPass = (EditText) findViewById(R.id.ManagerRegisterPassword);
		etConfirmPass = (EditText) findViewById(R.id.ManagerRegisterConfirmPassword);
		etPhone = (EditText) findViewById(R.id.ManagerRegisterTel);
		etFax = (EditText) findViewById(R.id.ManagerRegisterFax);
		// The address value is read from the field with the Web id, and register sends it under
		// the key "address".
		etAddress = (EditText) findViewById(R.id.ManagerRegisterWeb);

		btnOK = (Button) findViewById(R.id.ManagerRegisterOKButton);
		btnOK.setOnClickListener(this);

	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ManagerRegisterOKButton:
			// The dialog must exist before register() runs, because every handler branch calls
			// registerDialog.dismiss().
			registerDialog = new CustomProgressDialog(this, this.getString(R.string.loading), this.getString(R.string.reg_doing));
			registerDialog.show();

			register(etEmail.getText().toString(), etPass.getText().toString(), etConfirmPass.getText().toString(), etCompanyName.getText().toString(),
					etLinkman.getText().toString(), etPhone.getText().toString(), etFax.getText().toString(), etAddress.getText().toString());
			break;
		}

	}

	private void register(String email, String pass, String confirmPass, String companyName, String linkman, String tel, String fax, String web)
	{
		// The password match is checked first, so a mismatch is reported even when other fields
		// are blank; for example "abc" against "abd" sends code 5 and no request is made.
		if (!pass.equals(confirmPass))
		{
			mHandler.sendEmptyMessage(5);
			return;
		}
		// Company name, both passwords, phone and contact person must be non-empty; email, fax and
		// address may be empty and are still sent.
		if (companyName.length() > 0 && pass.length() > 0 && confirmPass.length() > 0 && tel.length() > 0 && linkman.length() > 0)
		{
			List<RequestParameter> paramList = new ArrayList<RequestParameter>();

			paramList.add(new RequestParameter("username", email));
			paramList.add(new RequestParameter("pass", pass));
			paramList.add(new RequestParameter("companyname", companyName));
			paramList.add(new RequestParameter("linkman", linkman));
			paramList.add(new RequestParameter("phone", tel));
			paramList.add(new RequestParameter("fax", fax));
			paramList.add(new RequestParameter("address", web));

			// The 6 passed here matches the handler case that parses a "res" string from the
			// message data, so the reply arrives through mHandler rather than as a return value.
			LoadData.load(this, mHandler, 6, 2, paramList, "https://apps.magazine-host.example/api/register.php?", null);
		}
		else
		{
			mHandler.sendEmptyMessage(7);
			return;
		}
		
	}

	
	/**
	 * Handler created with the activity on the main thread, so every branch can touch views and
	 * the dialog directly. Codes 5 and 7 come from register, and code 6 carries the server reply.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 6:
					String res = msg.getData().getString("res");
					try
					{
						JSONObject obj = new JSONObject(res);
						// optBoolean gives false when the key is absent, so a reply without
						// "success" is handled as a failure and its error text is shown.
						boolean success = obj.optBoolean("success");
						if (success == false)
						{
							ToastUtil.show(RegisterActivity.this, JsonUtils.getErrorMsg(res));
							registerDialog.dismiss();
						}
						else
						{
							ToastUtil.show(RegisterActivity.this, R.string.register_button);
							registerDialog.dismiss();
							
							// The stored ACCESS_TOKEN is reset to 0 before MainActivity opens.
							sp.setLong("ACCESS_TOKEN", 0);
							
							Intent mIntent = new Intent();
							mIntent.setClass(RegisterActivity.this, MainActivity.class);
							startActivity(mIntent);
							RegisterActivity.this.finish();//注册成功，直接跳转回主页面
						}
					}
					catch (JSONException e)
					{
						// A reply that is not a JSON object lands here and is shown as a generic
						// registration failure.
						e.printStackTrace();
						ToastUtil.show(RegisterActivity.this, R.string.reg_failed);
						registerDialog.dismiss();
					}
	
					break;
	
				case 7:
					ToastUtil.show(RegisterActivity.this, R.string.reg_info_null);
					registerDialog.dismiss();
					break;
				case 5:
					ToastUtil.show(RegisterActivity.this, R.string.pass_different);
					registerDialog.dismiss();
					break;
				// Codes 2, 3 and 4 are not posted by register itself; each shows its own message
				// and closes the dialog.
				case 2:
					ToastUtil.show(RegisterActivity.this, R.string.reg_failed);
					registerDialog.dismiss();
					break;
	
				case 3:
					ToastUtil.show(RegisterActivity.this, "电子邮箱已被使用！");
					registerDialog.dismiss();
					break;
	
				case 4:
					ToastUtil.show(RegisterActivity.this, R.string.email_error);
					registerDialog.dismiss();
					break;
			}
		}
	};
}
