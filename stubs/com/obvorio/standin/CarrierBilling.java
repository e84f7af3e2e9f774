// Stand-in for the carriers' billing service, which can't be had here. It always answers unpaid;
// only a test's own call to setPaidForTest makes it answer paid.
package com.obvorio.standin;

import com.obvorio.frame.purchase.PurchaseListener;

public final class CarrierBilling {
	private static boolean paid = false;

	private CarrierBilling() {
	}

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public static void pay(int index, PurchaseListener listener) {
		if (paid) {
			listener.onPurchaseSuccess(index);
		} else {
			listener.onPurchaseFail(index);
		}
	}
}
