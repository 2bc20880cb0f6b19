/*
 * Stand-in for Google Play billing (a service that is not rebuilt here). Everyone is a
 * non-member and every purchase is refused; only a test's own call to setMemberForTest may make
 * it answer member, and undo that.
 */
package com.android.vending.billing;

import android.content.Context;

public class SubscriptionBilling {
	/** The member states, as GeneralPurposeConstant numbers them. */
	public static final int MEMBER_TRIAL = 0;
	public static final int MEMBER_MONTHLY = 1;

	private static boolean memberForTest;

	public static int getMemberState(Context context) {
		return memberForTest ? MEMBER_MONTHLY : MEMBER_TRIAL;
	}

	/** Asks for the monthly subscription: refused. */
	public static boolean subscribe(Context context) {
		return false;
	}

	/** For tests only. */
	public static void setMemberForTest(boolean member) {
		memberForTest = member;
	}
}
