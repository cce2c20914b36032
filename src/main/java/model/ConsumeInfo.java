package model;

import java.io.Serializable;

/**
 * 消费统计 (the user's "consumeinfo"); totalconsume is a number such as "1234.56".
 */
public class ConsumeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This is text. A JSON number arrives as its string, e.g. 1234.56 gives "1234.56".
	 */
	private String totalconsume;
	private String date;
	private String unit;

	public String getTotalconsume() {
		return totalconsume;
	}

	public String getDate() {
		return date;
	}

	public String getUnit() {
		return unit;
	}
}
