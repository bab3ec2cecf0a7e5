/*
 * Holds one category read from the cursor's current row, either from the Category table itself or
 * from a join whose columns carry a Category suffix. It is Serializable so that ArticleModel can
 * parcel its list.
 */
package com.fenvalin.letsplaydiy.model;

import android.database.Cursor;

import java.io.Serializable;

public class CategoryResponse implements Serializable {

	private final int id;
	private final String title;
	private final int parent;
	private final int numberOfArticles;

	/** With aliased, reads the columns that the article joins name with a "Category" suffix. */
	public CategoryResponse(Cursor cursor, boolean aliased) {
		// For example, aliased true reads _idCategory and titleCategory instead of _id and title.
		String suffix = aliased ? "Category" : "";
		id = cursor.getInt(cursor.getColumnIndex("_id" + suffix));
		title = cursor.getString(cursor.getColumnIndex("title" + suffix));
		parent = cursor.getInt(cursor.getColumnIndex("parent" + suffix));
		numberOfArticles = cursor.getInt(cursor.getColumnIndex("numberOfArticles" + suffix));
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getParent() {
		return parent;
	}

	public int getNumberOfArticles() {
		return numberOfArticles;
	}
}
