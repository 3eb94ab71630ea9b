/*
 * Shows the outcome of one check-in from the "code" and "date" arguments, which onAttach reads, so
 * they must be set before the dialog attaches. A code of "0" shows success, and the button just
 * dismisses. Any other code shows failure, and the button retries by calling sendsign with the
 * stored date on the target fragment before dismissing.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirio.igoshow.R;

/**
 * 签到结果dialog
 * 
 */
public class SignInResultFragmentDialog extends BaseDialogFragment implements
		View.OnClickListener {
	
	private ImageView resultImage;

	private TextView resultText;

	private Button actionButton;
	private String code,date;
	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle b = getArguments();
		code = b.getString("code");
		date = b.getString("date");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.sign_in_result, null);
		resultImage = (ImageView) root.findViewById(R.id.signinresult_ig);
		resultText = (TextView) root.findViewById(R.id.signinresult_tv);
		actionButton = (Button) root.findViewById(R.id.signinresult_bt);
		actionButton.setOnClickListener(this);	
		if("0".equals(code)){
			resultImage.setBackgroundResource(R.drawable.sign_success);
			resultText.setText("签到成功");
			actionButton.setText("确定");
		}else{
			resultImage.setBackgroundResource(R.drawable.sign_feild);
			resultText.setText("签到失败");
			actionButton.setText("重新签到");
			
		}

		return root;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.signinresult_bt){
			if("0".equals(code)){
				dismiss();
			}else{
				//重新请求补签
				//目标调用者
				SignInFragment sf = (SignInFragment) getTargetFragment();
				sf.sendsign(date);
				dismiss();
			}
		}
	}
}
