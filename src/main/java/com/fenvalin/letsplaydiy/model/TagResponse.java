/*
 * Holds one tag read from the cursor's current row, either from the Tag table itself or from a
 * join whose columns end in Tag. It is Serializable so that ArticleModel can write its list into a
 * Parcel.
 */
package com.fenvalin.letsplaydiy.model;

import android.database.Cursor;

import java.io.Serializable;

public class TagResponse implements Serializable {

	private final int id;
	private final String title;
	private final int numberOfArticles;

	/** With aliased, reads the columns that the article joins name with a "Tag" suffix. */
	public TagResponse(Cursor cursor, boolean aliased) {
		String suffix = aliased ? "Tag" : "";
		id = cursor.getInt(cursor.getColumnIndex("_id" + suffix));
		title = cursor.getString(cursor.getColumnIndex("title" + suffix));
		numberOfArticles = cursor.getInt(cursor.getColumnIndex("numberOfArticles" + suffix));
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getNumberOfArticles() {
		return numberOfArticles;
	}
}
