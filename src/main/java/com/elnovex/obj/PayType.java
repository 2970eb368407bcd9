/*
 * One selectable pay type: the numeric id that is passed on, and its display name.
 */
package com.elnovex.obj;

public class PayType {
	public int payType;
	public String name;

	public int getPayType() {
		return payType;
	}
}
