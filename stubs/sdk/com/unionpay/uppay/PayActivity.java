// Stand-in for the UnionPay plugin's pay screen; named by the app as the plugin's activity, never started by the stand-in.
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
