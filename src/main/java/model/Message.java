package model;

import java.io.Serializable;

/**
 * 消息; time is in unix seconds.
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	/**
	 * This is seconds, not milliseconds; multiply by 1000 before making a Date.
	 */
	private String time;

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
