/*
 * Built by ParserJson.getPayOrder and read only through getters, since its fields are private and
 * never reassigned.
 */
package com.elnovex.obj;

/** The order server's answer: status 0 means the order was made. */
public class OBJPayOrder {
	private int status;
	private String info, orderid;

	public OBJPayOrder(int status, String info, String orderid) {
		this.status = status;
		this.info = info;
		this.orderid = orderid;
	}

	public int getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public String getOrderid() {
		return orderid;
	}
}
