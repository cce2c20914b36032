/*
 * Holds the trade number and subject of a created order. The fields are filled from JSON by their
 * key names and read through getters.
 */
package model;

import java.io.Serializable;

/**
 * 订单 created by people_pay.
 */
public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	private String out_trade_no;
	private String subject;

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getSubject() {
		return subject;
	}
}
