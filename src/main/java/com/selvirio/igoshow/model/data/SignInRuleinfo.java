/*
 * Holds one sign-in reward rule as strings that can be filled from JSON, written to a Parcel, and
 * ordered by registerNum read as a number.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInRuleinfo  implements Parcelable,Comparable<SignInRuleinfo>{

	public String registerName;
	public String registerNum;
	public String score;
	public String prodcutName;
	public String prodcutId;
	public String productNum;
	
	
	
	public SignInRuleinfo() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(registerName);
		dest.writeString(registerNum);
		dest.writeString(score);
		dest.writeString(prodcutName);
		dest.writeString(prodcutId);
		dest.writeString(productNum);
	}

	
	/**
	 * Keys are optional, and absent keys leave fields as they were, so a reused instance keeps its
	 * old values.
	 */
	public void fromJSONData(JSONObject json) throws JSONException {
		if (json.has("registerName")) {
			registerName = json.getString("registerName");
		}
		if (json.has("score")) {
			score = json.getString("score");
		}
		if (json.has("prodcutName")) {
			prodcutName = json.getString("prodcutName");
		}
		if (json.has("prodcutId")) {
			prodcutId = json.getString("prodcutId");
		}
		if (json.has("productNum")) {
			productNum= json.getString("productNum");
		}
		if (json.has("registerNum")) {
			registerNum= json.getString("registerNum");
		}
	}

	@Override
	public int compareTo(SignInRuleinfo another) {
		// A null on the other side returns 1 before this side is checked, so two nulls compare as
		// 1, not 0.
		if (another.registerNum == null) {
			return 1;
		} else if (this.registerNum == null) {
			return -1;
		}else {
			// Non-numeric strings make parseInt throw NumberFormatException. Comparing "3" against
			// "7" gives 3 - 7 = -4, which places this rule first.
			int num1 = Integer.parseInt(registerNum);
			int num2 = Integer.parseInt(another.registerNum);
			if (num1 != num2) {
				return (num1 - num2);
			}
		}
		return 0;
	}


	
}
