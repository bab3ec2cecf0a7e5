/*
 * Stores articles, with their categories, tags and per-user saved lists, in a local SQLite
 * database and reads them back as ArticleModel lists. Writes go through insertArticle, which
 * replaces the Article row and then writes each category and tag plus its link row, all in one
 * transaction. The public insert methods use one writable database for a whole list and close the
 * helper afterwards. Every read runs one SELECT that LEFT JOINs Article to its categories and
 * tags, giving a row per category and tag pair, and readArticles folds those rows back into one
 * model per article.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenvalin.letsplaydiy.LetsPlayDiyApplication;
import com.fenvalin.letsplaydiy.model.ArticleModel;
import com.fenvalin.letsplaydiy.model.CategoryResponse;
import com.fenvalin.letsplaydiy.model.TagResponse;
import com.fenvalin.letsplaydiy.model.User;

import java.util.ArrayList;
import java.util.List;

public class ArticleRepository {
    /**
     * Opened per call with getWritableDatabase or getReadableDatabase; the insert methods close it
     * when their loop ends.
     */
    private DatabaseHelper dbHelper;

    private static String[] COLUMNS = new String[]{
            "_id",
            "type",
            "url",
            "status",
            "title",
            "content",
            "introText",
            "introImageUrl"
    };

    private static final String TAG = ArticleRepository.class.getSimpleName();

    public ArticleRepository() {
        dbHelper = new DatabaseHelper(LetsPlayDiyApplication.getInstance());
    }

    /**
     * Returns the instance held by SingletonHolder; the public constructor can still create
     * others.
     */
    public static ArticleRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the Article row id, or -1 when that insert failed, in which case the transaction is
     * not marked successful and nothing from this call is kept. The caller owns db and must keep
     * it open.
     */
    private long insertArticle(ArticleModel article, SQLiteDatabase db) {
        long articleId = -1L;
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_id", article.getId());
            contentValues.put("type", article.getType());
            contentValues.put("url", article.getUrl());
            contentValues.put("status", article.getStatus());
            contentValues.put("title", article.getTitle());
            contentValues.put("content", article.getContent());
            contentValues.put("introText", article.getIntroText());
            contentValues.put("introImageUrl", article.getIntroImageUrl());
            contentValues.put("readCount", article.getReadCount());
            // CONFLICT_REPLACE overwrites an article already stored under the same _id instead of
            // failing.
            articleId = db.insertWithOnConflict("Article", null, contentValues,
                    SQLiteDatabase.CONFLICT_REPLACE);

            if (articleId != -1)
            {
                for (CategoryResponse category : article.getCategories())
                {
                    insertCategory(category, db);
                    ContentValues categoryIds = new ContentValues();
                    categoryIds.put("article_id", article.getId());
                    categoryIds.put("category_id", category.getId());
                    // On a constraint conflict the existing link row is kept and no error is
                    // raised.
                    db.insertWithOnConflict("Article_Categories", null, categoryIds,
                            SQLiteDatabase.CONFLICT_IGNORE);
                }
                for (TagResponse tag : article.getTags())
                {
                    insertTag(tag, db);
                    ContentValues tagIds = new ContentValues();
                    tagIds.put("article_id", article.getId());
                    tagIds.put("tag_id", tag.getId());
                    db.insertWithOnConflict("Article_Tags", null, tagIds,
                            SQLiteDatabase.CONFLICT_IGNORE);
                }

                // Without this call, endTransaction rolls back the category, tag and link writes
                // too; an exception thrown above also skips it.
                db.setTransactionSuccessful();
            }
        }
        finally {
            // Runs even when an insert throws, so the transaction is always ended before
            // returning.
            db.endTransaction();
        }

        return articleId;
    }

    /**
     * Counts articles for which insertArticle did not return -1, so an empty list gives 0. Each
     * article is its own transaction, so one failure does not undo the others.
     */
    public int insertArticles(List<ArticleModel> articles) {
        int insertCount = 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (ArticleModel articleModel : articles)
        {
            long articleId = insertArticle(articleModel, db);
            if (articleId > -1)
            {
                insertCount++;
            }
        }
        dbHelper.close();

        return insertCount;
    }

    /**
     * Upserts by _id, so the stored title, parent and count come from the latest article that
     * carried this category; runs inside insertArticle's transaction.
     */
    private void insertCategory(CategoryResponse category, SQLiteDatabase db) {
        ContentValues categoryValues = new ContentValues();
        categoryValues.put("_id", category.getId());
        categoryValues.put("title", category.getTitle());
        categoryValues.put("parent", category.getParent());
        categoryValues.put("numberOfArticles", category.getNumberOfArticles());

        db.insertWithOnConflict("Category", null, categoryValues,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void insertTag(TagResponse tag, SQLiteDatabase db) {
        ContentValues tagValues = new ContentValues();
        tagValues.put("_id", tag.getId());
        tagValues.put("title", tag.getTitle());
        tagValues.put("numberOfArticles", tag.getNumberOfArticles());

        db.insertWithOnConflict("Tag", null, tagValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Links a user to an article and returns the new row id narrowed to int, or -1 when insert
     * fails.
     */
    private int insertUserArticle(User user, ArticleModel article, SQLiteDatabase db) {
        ContentValues userArticleValues = new ContentValues();
        userArticleValues.put("user_id", user.getId());
        userArticleValues.put("article_id", article.getId());

        long rowId = db.insert("User_Articles", null, userArticleValues);

        return (int)rowId;
    }

    /**
     * Stores each article as insertArticles does, but ignores that result. The count is of user
     * link rows written, so an article whose link insert fails is not counted even if the article
     * itself was saved.
     */
    public int saveUserArticles(User user, List<ArticleModel> articles) {
        int insertCount = 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (ArticleModel m : articles)
        {
            insertArticle(m, db);
            int userArticleId = insertUserArticle(user, m, db);
            if (userArticleId > -1)
            {
                insertCount++;
            }
        }
        dbHelper.close();

        return insertCount;
    }

    public List<ArticleModel> getAllArticles() {
        return queryArticles(null, null);
    }

    /**
     * The filter keeps only rows whose tag matches, so each returned article's tag list holds just
     * that tag, while all of its categories are kept.
     */
    public List<ArticleModel> getArticlesByTag(String tag) {
        String where = " WHERE Tag.title = ? ";
        String[] args = new String[] { tag };
        return queryArticles(where, args);
    }

    /**
     * The filter keeps only that category's rows, so each returned article lists just this one
     * category, together with all of its tags.
     */
    public List<ArticleModel> getArticlesByCategory(String category) {
        String where = " WHERE Category.title = ? ";
        String[] args = new String[] { category };
        return queryArticles(where, args);
    }

    /**
     * Returns only articles linked to userId, because the inner JOIN on User_Articles drops the
     * rest; rows are ordered by highest User_Articles._id first.
     */
    public List<ArticleModel> getUserArticles(int userId, String category) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String where = " WHERE User_Articles.user_id = ? ";
        List<String> whereArgs = new ArrayList<>();
        whereArgs.add(String.valueOf(userId));

        // A null or empty category means no category filter. Otherwise a second ? is appended, and
        // its argument follows the user id in the same order.
        if (!TextUtils.isEmpty(category)) {
            where += " AND Category.title = ? ";
            whereArgs.add(category);
        }

        String query = "SELECT Article._id,Article.type,Article.url,Article.status,Article.title,Article.content,Article.introText,Article.introImageUrl,Article.readCount,Category._id AS _idCategory,Category.title AS titleCategory,Category.parent AS parentCategory,Category.numberOfArticles AS numberOfArticlesCategory,Tag._id AS _idTag,Tag.title AS titleTag,Tag.numberOfArticles AS numberOfArticlesTag FROM Article LEFT JOIN Article_Categories ON Article._id = Article_Categories.article_id LEFT JOIN Category ON Article_Categories.category_id = Category._id LEFT JOIN Article_Tags ON Article._id = Article_Tags.article_id LEFT JOIN Tag ON Article_Tags.tag_id = Tag._id JOIN User_Articles ON Article._id = User_Articles.article_id"
                + where + " ORDER BY User_Articles._id DESC";
        String[] args = whereArgs.toArray(new String[whereArgs.size()]);
        Cursor cursor = db.rawQuery(query, args);
        return readArticles(cursor);
    }

    /**
     * Sorted by readCount, most read first, then by Article._id to keep each article's rows adjacent. A null or empty category returns every article.
     */
    public List<ArticleModel> getPopularArticles(String category) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String where = "";
        List<String> whereArgs = null;

        if (!TextUtils.isEmpty(category)) {
            where = " WHERE Category.title = ? ";
            whereArgs = new ArrayList<>();
            whereArgs.add(category);
        }

        String query = "SELECT Article._id,Article.type,Article.url,Article.status,Article.title,Article.content,Article.introText,Article.introImageUrl,Article.readCount,Category._id AS _idCategory,Category.title AS titleCategory,Category.parent AS parentCategory,Category.numberOfArticles AS numberOfArticlesCategory,Tag._id AS _idTag,Tag.title AS titleTag,Tag.numberOfArticles AS numberOfArticlesTag FROM Article LEFT JOIN Article_Categories ON Article._id = Article_Categories.article_id LEFT JOIN Category ON Article_Categories.category_id = Category._id LEFT JOIN Article_Tags ON Article._id = Article_Tags.article_id LEFT JOIN Tag ON Article_Tags.tag_id = Tag._id"
                + where + " ORDER BY Article.readCount DESC, Article._id DESC";
        // whereArgs stays null when there is no filter, so rawQuery gets no arguments for a query
        // with no ?.
        String[] args = whereArgs != null ? whereArgs.toArray(new String[whereArgs.size()]) : null;
        Cursor cursor = db.rawQuery(query, args);
        return readArticles(cursor);
    }

    /**
     * Appends an optional WHERE clause, whose ? placeholders whereArgs fills in order, and sorts
     * by Article._id descending so that each article's rows are adjacent for readArticles.
     */
    private List<ArticleModel> queryArticles(String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String query;
        Cursor cursor;

        // A null or empty where runs the query unfiltered and ignores whereArgs.
        if (TextUtils.isEmpty(where)) {
            query = "SELECT Article._id,Article.type,Article.url,Article.status,Article.title,Article.content,Article.introText,Article.introImageUrl,Article.readCount,Category._id AS _idCategory,Category.title AS titleCategory,Category.parent AS parentCategory,Category.numberOfArticles AS numberOfArticlesCategory,Tag._id AS _idTag,Tag.title AS titleTag,Tag.numberOfArticles AS numberOfArticlesTag FROM Article LEFT JOIN Article_Categories ON Article._id = Article_Categories.article_id LEFT JOIN Category ON Article_Categories.category_id = Category._id LEFT JOIN Article_Tags ON Article._id = Article_Tags.article_id LEFT JOIN Tag ON Article_Tags.tag_id = Tag._id ORDER BY Article._id DESC";
            cursor = db.rawQuery(query, null);
        }
        else {
            query = "SELECT Article._id,Article.type,Article.url,Article.status,Article.title,Article.content,Article.introText,Article.introImageUrl,Article.readCount,Category._id AS _idCategory,Category.title AS titleCategory,Category.parent AS parentCategory,Category.numberOfArticles AS numberOfArticlesCategory,Tag._id AS _idTag,Tag.title AS titleTag,Tag.numberOfArticles AS numberOfArticlesTag FROM Article LEFT JOIN Article_Categories ON Article._id = Article_Categories.article_id LEFT JOIN Category ON Article_Categories.category_id = Category._id LEFT JOIN Article_Tags ON Article._id = Article_Tags.article_id LEFT JOIN Tag ON Article_Tags.tag_id = Tag._id"
                    + where;
            // ORDER BY has to follow WHERE, so it is appended here and not in the base string.
            cursor = db.rawQuery(query + " ORDER BY Article._id DESC", whereArgs);
        }

        return readArticles(cursor);
    }

    // Rows come grouped by article; tags are only collected while reading the first category of an article.
    private List<ArticleModel> readArticles(Cursor cursor) {
        List<ArticleModel> articles = new ArrayList<>();
        ArticleModel article = null;
        // Stays true until the current article's second distinct category appears; after that, the
        // tag rows only repeat tags already collected.
        boolean addTags = true;
        int currentCategoryId = 0;

        if (cursor.moveToFirst()) {
            int id;
            int currentArticleId = 0;

            do {
                id = cursor.getInt(cursor.getColumnIndex("_id"));
                if (id != currentArticleId) {
                    article = new ArticleModel(cursor);
                    articles.add(article);
                    addTags = true;
                    // Reset so that the new article's first category is added and its tags are
                    // collected again.
                    currentCategoryId = 0;
                    currentArticleId = id;
                }

                // A categoryId of 0 equals the reset value, so such rows add no category and leave
                // addTags true.
                int categoryId = cursor.getInt(cursor.getColumnIndex("_idCategory"));
                if (categoryId != currentCategoryId) {
                    // Worked case: categories 3 and 5 with tags A and B arrive as rows 3A, 3B, 5A,
                    // 5B. A and B are added on the category-3 rows, and the switch to 5 turns
                    // addTags off. This assumes the rows of one category are adjacent.
                    if (currentCategoryId != 0) {
                        addTags = false;
                    }
                    currentCategoryId = categoryId;
                    CategoryResponse category = new CategoryResponse(cursor, true);
                    article.getCategories().add(category);
                }

                // Rows whose Tag columns are null because the LEFT JOIN found no tag add nothing.
                if (addTags && !cursor.isNull(cursor.getColumnIndex("_idTag"))) {
                    TagResponse tag = new TagResponse(cursor, true);
                    article.getTags().add(tag);
                }

            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so it cannot be reused after readArticles returns.
        cursor.close();

        return articles;
    }
}
