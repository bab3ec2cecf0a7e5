/*
 * Carries one article between screens. It is built from a row of the Article table or rebuilt from
 * a Parcel, and only its content can change later, once a body fetch fills it in. Categories and
 * tags travel through the Parcel as serialized lists, which is why CategoryResponse and
 * TagResponse implement Serializable.
 */
package com.fenvalin.letsplaydiy.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One article, with its categories and tags; it travels between screens in the "article_model" extra.
 */
public class ArticleModel implements Parcelable {

	private final int id;
	private final String type;
	private final String url;
	private final int status;
	private final String title;
	private String content;
	private final String introText;
	private final String introImageUrl;
	private final int readCount;
	/**
	 * Initialised empty because the cursor constructor never fills these lists; the Parcel
	 * constructor replaces them.
	 */
	private ArrayList<CategoryResponse> categories = new ArrayList<>();
	private ArrayList<TagResponse> tags = new ArrayList<>();

	/** Reads the Article columns of the cursor's current row. */
	public ArticleModel(Cursor cursor) {
		// The cursor must sit on a row and contain every column named here, with the id aliased as
		// _id; getColumnIndex gives -1 for a column it lacks.
		id = cursor.getInt(cursor.getColumnIndex("_id"));
		type = cursor.getString(cursor.getColumnIndex("type"));
		url = cursor.getString(cursor.getColumnIndex("url"));
		status = cursor.getInt(cursor.getColumnIndex("status"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		content = cursor.getString(cursor.getColumnIndex("content"));
		introText = cursor.getString(cursor.getColumnIndex("introText"));
		introImageUrl = cursor.getString(cursor.getColumnIndex("introImageUrl"));
		readCount = cursor.getInt(cursor.getColumnIndex("readCount"));
	}

	@SuppressWarnings("unchecked")
	protected ArticleModel(Parcel in) {
		// Fields are read in exactly the order writeToParcel writes them, so a new field must go
		// at the same position in both methods.
		id = in.readInt();
		type = in.readString();
		url = in.readString();
		status = in.readInt();
		title = in.readString();
		content = in.readString();
		introText = in.readString();
		introImageUrl = in.readString();
		readCount = in.readInt();
		// readSerializable returns Object, so this cast is unchecked, hence the SuppressWarnings
		// on the constructor.
		categories = (ArrayList<CategoryResponse>) in.readSerializable();
		tags = (ArrayList<TagResponse>) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(type);
		dest.writeString(url);
		dest.writeInt(status);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(introText);
		dest.writeString(introImageUrl);
		dest.writeInt(readCount);
		dest.writeSerializable(categories);
		dest.writeSerializable(tags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ArticleModel> CREATOR = new Creator<ArticleModel>() {
		@Override
		public ArticleModel createFromParcel(Parcel in) {
			return new ArticleModel(in);
		}

		@Override
		public ArticleModel[] newArray(int size) {
			return new ArticleModel[size];
		}
	};

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Content is the only field that can change, so the body response can fill it in after the
	 * model was read without it.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public String getIntroText() {
		return introText;
	}

	public String getIntroImageUrl() {
		return introImageUrl;
	}

	public int getReadCount() {
		return readCount;
	}

	public List<CategoryResponse> getCategories() {
		return categories;
	}

	public List<TagResponse> getTags() {
		return tags;
	}
}
