/*
 * Contract for a pay channel: given a ZXPayHolder, it reports back through the callback.
 */
package com.elnovex.pay;

import com.elnovex.callback.MyCallBack;
import com.elnovex.obj.ZXPayHolder;

public interface ElnoVexPay {
	void getPayOrder(ZXPayHolder zXPay, MyCallBack.U3dUtilsCallBack utilsCallBack);
}
