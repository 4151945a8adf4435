/*
 * Formats a phone number for the logoff screen: getMobile first masks part of it with '*'
 * according to one string resource, then splits the masked result into space-separated groups
 * according to another. Both strategies are comma-separated integers read from resources on every
 * call.
 */
package com.privilin.lumos.viewmode;

import android.text.TextUtils;

import art.xlens.lumos.R;

import com.privilin.lumos.LumosApplication;

public class LogoffViewMode extends BaseViewMode {
	
	private String getPrivacyMobile(String mobileNumber) {
		String mobilePrivacyStrategy = LumosApplication.getInstance().getString(R.string.me_info_mobile_privacy_strategy);
		if (TextUtils.isEmpty(mobilePrivacyStrategy)) {
			return mobileNumber;
		}
		
		// Needs exactly two integers, a start index and a digit count, so "3,4" turns
		// "01234567890" into "012****7890". A parse failure leaves a value at -1, which fails the
		// range test, as does a span past the end; both return the number unmasked.
		String[] strategyArray = mobilePrivacyStrategy.split(",");
		if (strategyArray != null && strategyArray.length == 2) {
			int begin = -1;
			int count = -1;
			try {
				begin = Integer.parseInt(strategyArray[0]);
				count = Integer.parseInt(strategyArray[1]);
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			if (begin >= 0 && count >= 0 && count <= mobileNumber.length() - begin) {
				int end = begin + count;
				StringBuilder star = new StringBuilder();
				for (int i = 0; i < count; i++) {
					star.append("*");
				}
				// begin + count is within the number here, so substring is safe.
				return mobileNumber.substring(0, begin) + star.toString() + mobileNumber.substring(end);
			}
		}
		
		return mobileNumber;
	}

	/**
	 * 按分割策略把手机号分组，组与组之间以空格分隔
	 */
	public String getMobile(String mobileNumber) {
		if(TextUtils.isEmpty(mobileNumber)) {
			return mobileNumber;
		}
		
		//隐私保护
		String privacyMobile = getPrivacyMobile(mobileNumber);
		String self = LumosApplication.getInstance().getString(R.string.logoff_mobile_split_strategy);
		String[] strategyArray = self.split(",");
		int total = 0;
		for (String item : strategyArray) {
			try {
				total += Integer.parseInt(item);
			} catch (NumberFormatException ignore) {
			}
		}
		// The group sizes must add up to the masked length, or the unmasked input is returned.
		// With "3,4,4", "012****7890" becomes " 012 **** 7890 ", with a space before every group
		// and after the last.
		if (total != privacyMobile.length()) {
			return mobileNumber;
		}
		
		String[] mobileSplitArray = new String[strategyArray.length];
		int offset = 0;
		for (int i = 0; i < strategyArray.length; i++) {
			try {
				int end = Integer.parseInt(strategyArray[i]) + offset;
				mobileSplitArray[i] = privacyMobile.substring(offset, end);
				offset = end;
			} catch (NumberFormatException ignore) {
			}
		}
		
		StringBuffer mobileStringBuffer = new StringBuffer();
		mobileStringBuffer.append(" ");
		for (int i = 0; i < mobileSplitArray.length; i++) {
			mobileStringBuffer.append(mobileSplitArray[i]);
			mobileStringBuffer.append(" ");
		}
		return mobileStringBuffer.toString();
	}
}
