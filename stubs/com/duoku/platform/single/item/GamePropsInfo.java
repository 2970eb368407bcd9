package com.duoku.platform.single.item;

/** Stand-in for the Duoku SDK's goods (see DKPlatform): what the pay center is opened with. */
public class GamePropsInfo {
	private String code, price, title, orderId, thirdPay;

	public GamePropsInfo(String code, String price, String title, String orderId) {
		this.code = code;
		this.price = price;
		this.title = title;
		this.orderId = orderId;
	}

	public void setThirdPay(String thirdPay) {
		this.thirdPay = thirdPay;
	}

	@Override
	public String toString() {
		return code + "," + price + "," + title + "," + orderId + "," + thirdPay;
	}
}
