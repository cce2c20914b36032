/*
 * A converted coordinate pair kept as strings, with x as the longitude and y as the latitude, read
 * and written through plain getters and setters.
 */
package model;

import java.io.Serializable;

/**
 * 坐标转换结果 (x = longitude, y = latitude).
 */
public class Result implements Serializable {
	private static final long serialVersionUID = 1L;
	private String x;
	private String y;

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}
}
