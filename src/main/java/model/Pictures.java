package model;

import java.io.Serializable;

/**
 * 轮播图/广告图片; linkurl is the page it opens, or "".
 */
public class Pictures implements Serializable {
	private static final long serialVersionUID = 1L;
	private String picurl;
	/**
	 * This may be "", so check length, not just null, before opening it.
	 */
	private String linkurl;
	private String title;

	public String getPicurl() {
		return picurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public String getTitle() {
		return title;
	}
}
