// Stand-in for the UnionPay plugin's pay screen (billing stand-in): answers unpaid ("fail") as its result,
// "success" only when test code has set UPPayAssistEx.paid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.paid ? "success" : "fail"));
		finish();
	}
}
