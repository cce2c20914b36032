package model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of get_merchant_category and get_area; the field names match the keys of the response.
 */
public class CityInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * There is no getter. A non-numeric code still makes the whole parse return null.
	 */
	private Integer response_code;
	private List<CityInfo> info;

	public List<CityInfo> getInfo() {
		return info;
	}
}
