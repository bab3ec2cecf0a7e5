package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits an article's HTML at its img tags: the HTML before each image, each image's src, and the HTML after the
 * last image.
 */
public class ArticleContentParser {
    private static final Pattern IMAGE = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    private final List<String> texts = new ArrayList<>();
    private final List<String> imageUrls = new ArrayList<>();
    private final String trailingText;

    /** A null html, the content of an article whose body is still to be fetched, has no parts. */
    public ArticleContentParser(String html) {
        if (html == null) {
            html = "";
        }
        Matcher matcher = IMAGE.matcher(html);
        int start = 0;
        while (matcher.find()) {
            texts.add(html.substring(start, matcher.start()));
            imageUrls.add(matcher.group(1));
            start = matcher.end();
        }
        trailingText = html.substring(start);
    }

    public List<String> getTexts() {
        return texts;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getTrailingText() {
        return trailingText;
    }
}
