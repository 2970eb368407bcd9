/*
 * Copies the fields a payment needs out of a PayInfo at construction time, so later changes to
 * that PayInfo do not reach it.
 */
package com.elnovex.obj;

/** One payment of the goods with one pay type. */
public class ZXPayHolder {
	public int payType;
	public String userID, goodsPrice, unlockID, goodsDes4;
	public ChargingPoint chargingPoint = new ChargingPoint();

	public ZXPayHolder(PayInfo info, int payType) {
		this.payType = payType;
		userID = info.userID;
		goodsPrice = info.goodsPrice;
		unlockID = info.unlockID;
		goodsDes4 = info.goodsDes4;
		chargingPoint.code1 = info.code1;
	}

	public static class ChargingPoint {
		/**
		 * Package-private, so only the obj package sets it, and other code reads it through
		 * getCode1.
		 */
		String code1;

		public String getCode1() {
			return code1;
		}
	}
}
