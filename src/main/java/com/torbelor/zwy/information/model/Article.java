/*
 * Plain record for an article with text fields, where count is a string of digits that drives
 * ordering. Comparing two articles parses both counts as long, so a null or non-numeric count
 * throws NumberFormatException.
 */
package com.torbelor.zwy.information.model;

public class Article implements Comparable {
	private String id;
	private String title;
	private String subtitle;
	private String time;
	private String count;
	private String avatar;
	private String tag;
	private String author;
	private String source;

	// Compares two articles by their count
	public int compareCount(Article article) {
		String temp1 = article.getCount();
		long long1 = Long.parseLong(temp1);
		String temp2 = count;
		long long2 = Long.parseLong(temp2);

		// Returns 1 when this count is higher. Comparing 12 with 5 gives 1, so natural order sorts
		// ascending by number and puts 5 before 12, where string order would not.
		return long2 > long1 ? 1 : (long2 == long1 ? 0 : -1);
	}

	public String getTime() {
		return time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCount() {
		return count;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public int compareTo(Object obj) {
		return this.compareCount((Article) obj);
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
