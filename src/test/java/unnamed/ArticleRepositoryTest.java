/*
 * Checks the local ArticleRepository singleton end to end. Articles are built from two-row
 * cursors, each row adding one category and one tag, then inserted, replaced by id, and read back
 * whole through the list, tag, category, popularity and per-user queries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import com.fenvalin.letsplaydiy.model.ArticleModel;
import com.fenvalin.letsplaydiy.model.CategoryResponse;
import com.fenvalin.letsplaydiy.model.TagResponse;
import com.fenvalin.letsplaydiy.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ArticleRepositoryTest {

    /** An article in category 1 "Paper" and the given one, with tag 10 "cut" and the given one. */
    private static ArticleModel article(int id, String title, int readCount, int category, String categoryTitle, int tag, String tagTitle) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "type", "url", "status", "title", "content", "introText", "introImageUrl", "readCount",
                "_idCategory", "titleCategory", "parentCategory", "numberOfArticlesCategory", "_idTag", "titleTag", "numberOfArticlesTag"});
        // Row one carries the body, category 1 Paper and tag 10 cut. Row two repeats the article
        // with an empty body and the given category and tag.
        cursor.addRow(new Object[]{id, "article", "url", 1, title, "<p>" + title + "</p>", "", "", readCount, 1, "Paper", 0, 2, 10, "cut", 2});
        cursor.addRow(new Object[]{id, "article", "url", 1, title, "", "", "", readCount, category, categoryTitle, 1, 1, tag, tagTitle, 1});
        cursor.moveToFirst();
        // The model is built while the cursor is on row one, so its body is that row's content.
        ArticleModel article = new ArticleModel(cursor);
        // A do-while, because the cursor already sits on row one; each pass adds that row's
        // category and tag, giving two of each.
        do {
            article.getCategories().add(new CategoryResponse(cursor, true));
            article.getTags().add(new TagResponse(cursor, true));
        } while (cursor.moveToNext());
        return article;
    }

    private static String titles(List<ArticleModel> articles) {
        return articles.stream().map(ArticleModel::getTitle).collect(Collectors.joining(" "));
    }

    @Test
    public void storesArticlesWholeAndListsThemEachWay() {
        ArticleRepository repository = ArticleRepository.getInstance();
        // insertArticles returns the number of articles stored, here 3.
        assertEquals(3, repository.insertArticles(Arrays.asList(
                article(1, "Lantern", 5, 2, "Light", 11, "glue"),
                article(2, "Coaster", 9, 3, "Kitchen", 12, "rope"),
                article(3, "Lamp", 1, 2, "Light", 12, "rope"))));
        // Inserting id 3 again replaces it, so its title becomes Desk Lamp and no fourth article
        // appears.
        repository.insertArticles(Arrays.asList(article(3, "Desk Lamp", 1, 2, "Light", 12, "rope")));

        List<ArticleModel> all = repository.getAllArticles();
        // Listed here as ids 3, 2, 1.
        assertEquals("Desk Lamp Coaster Lantern", titles(all));
        ArticleModel lantern = all.get(2);
        assertEquals(2, lantern.getCategories().size());
        // Categories keep row order: Paper from row one, then Light.
        assertEquals("Light", lantern.getCategories().get(1).getTitle());
        assertEquals(2, lantern.getTags().size());
        assertEquals("glue", lantern.getTags().get(1).getTitle());
        // The body stays row one's, even though row two carried empty content.
        assertEquals("<p>Lantern</p>", lantern.getContent());

        // The tag rope gives articles 3 and 2, and the category Light gives articles 3 and 1, each
        // in that order.
        assertEquals("Desk Lamp Coaster", titles(repository.getArticlesByTag("rope")));
        assertEquals("Desk Lamp Lantern", titles(repository.getArticlesByCategory("Light")));
        // Popularity sorts by readCount, highest first (Coaster 9, Lantern 5, Desk Lamp 1), and
        // the Light filter drops Coaster.
        assertEquals("Coaster Lantern Desk Lamp", titles(repository.getPopularArticles(null)));
        assertEquals("Lantern Desk Lamp", titles(repository.getPopularArticles("Light")));

        User user = User.getInstance();
        user.signIn(8, 1);
        // saveUserArticles returns the number saved, 2; the listing below gives Coaster before
        // Lantern, the reverse of the order they were passed in.
        assertEquals(2, repository.saveUserArticles(user, Arrays.asList(all.get(2), all.get(1))));
        assertEquals("Coaster Lantern", titles(repository.getUserArticles(8, null)));
        assertEquals("Lantern", titles(repository.getUserArticles(8, "Light")));
        // Saved articles come back with both of their tags.
        assertEquals(2, repository.getUserArticles(8, null).get(1).getTags().size());
    }
}
