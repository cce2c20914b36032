/*
 * Nested in the user record under the key starinfo. It holds three amounts and a date, kept as the
 * strings they arrive as in the JSON, and is read through getters only.
 */
package model;

import java.io.Serializable;

/**
 * 签到信息 (the user's "starinfo").
 */
public class StarInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String monneyperstar;
	private String monneyperstar2;
	private String monneyperstar3;
	private String date;

	public String getMonneyperstar() {
		return monneyperstar;
	}

	public String getMonneyperstar2() {
		return monneyperstar2;
	}

	public String getMonneyperstar3() {
		return monneyperstar3;
	}

	public String getDate() {
		return date;
	}
}
