/*
 * Parsed from Unity's pay request by ParserJson.getPayInfo. PayType_Adapter lists payTypes and
 * builds one ZXPayHolder per type from the shared goods fields.
 */
package com.elnovex.obj;

import java.util.ArrayList;
import java.util.List;

/** The goods of a payment and the pay types it may be paid with. */
public class PayInfo {
	public String userID, goodsPrice, unlockID, code1, goodsDes1, goodsDes2, goodsDes3, goodsDes4;
	/**
	 * Starts empty rather than null, so a request with no pay types yields a count of zero.
	 */
	public List<PayType> payTypes = new ArrayList<PayType>();

	public List<PayType> getPayTypes() {
		return payTypes;
	}

	public String getGoodsDes1() {
		return goodsDes1;
	}

	public String getGoodsDes2() {
		return goodsDes2;
	}

	public String getGoodsDes3() {
		return goodsDes3;
	}

	public String getGoodsDes4() {
		return goodsDes4;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public String getUserID() {
		return userID;
	}
}
