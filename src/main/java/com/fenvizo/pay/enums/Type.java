package com.fenvizo.pay.enums;

/**
 * Shared string values: EventBus events, user levels, request parameters and payment ways.
 */
public enum Type {
	/**
	 * Listeners compare these strings with equals, so each value must stay unique and unchanged.
	 */
	LOGIN("login"), MAIN("main"), MAINUSER("mainuser"), CHATCOUNT("chatcount"), USER("user"),
	SHOPCENTER("shopcenter"), SHOPLIST("shoplist"), PEOPLEPAY("peoplepay"),
	JDPAYPEOPLE("jdpaypeople"), Gold("gold"), VIP("vip"), Register("register"), YUE("yue"),
	WeiXin("wx"), Alipay("alipay"), UNPAY("unpay");

	private final String mValue;

	Type(String value) {
		mValue = value;
	}

	public String getValue() {
		return mValue;
	}
}
