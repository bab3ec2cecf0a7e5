/*
 * Creates the SQLite store at version 1 in articles.db: three entity tables, two join tables that
 * link articles to categories and tags, and a table of the articles each user saved. An upgrade
 * discards all local data by dropping every table and creating them again.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local article store's database: articles, their categories and tags, and the articles each user saved. */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Must list every table that onCreate makes, or onUpgrade will fail when it creates a table
     * that still exists.
     */
    private static final String[] TABLES = {"Article", "Category", "Tag", "Article_Categories", "Article_Tags", "User_Articles"};

    public DatabaseHelper(Context context) {
        super(context, "articles.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Article (_id INTEGER PRIMARY KEY, type TEXT, url TEXT, status INTEGER, title TEXT, content TEXT, introText TEXT, introImageUrl TEXT, readCount INTEGER)");
        db.execSQL("CREATE TABLE Category (_id INTEGER PRIMARY KEY, title TEXT, parent INTEGER, numberOfArticles INTEGER)");
        db.execSQL("CREATE TABLE Tag (_id INTEGER PRIMARY KEY, title TEXT, numberOfArticles INTEGER)");
        db.execSQL("CREATE TABLE Article_Categories (article_id INTEGER, category_id INTEGER, PRIMARY KEY (article_id, category_id))");
        db.execSQL("CREATE TABLE Article_Tags (article_id INTEGER, tag_id INTEGER, PRIMARY KEY (article_id, tag_id))");
        // The UNIQUE pair keeps a user from holding the same article twice.
        db.execSQL("CREATE TABLE User_Articles (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, article_id INTEGER, UNIQUE (user_id, article_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
