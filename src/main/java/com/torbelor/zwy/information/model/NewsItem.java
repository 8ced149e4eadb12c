/*
 * Serializable holder for one news entry: title, date, source and link.
 */
package com.torbelor.zwy.information.model;

import java.io.Serializable;

public class NewsItem implements Serializable {
	public String title;
	public String date;
	public String source;
	public String url;
}
