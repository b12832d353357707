/*
 * A Gson-filled loan-complete icon: two image URLs, image_url and image_url_sw, plus a type.
 */
package com.renmenia.app.objects;

public class LoanCompleteIconObject {
	private String image_url;
	private String image_url_sw;
	private String type;

	public String getImage_url() {
		return image_url;
	}

	public String getImage_url_sw() {
		return image_url_sw;
	}

	public String getType() {
		return type;
	}
}
