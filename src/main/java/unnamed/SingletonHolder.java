/*
 * Holds the shared ArticleRepository, built when this class is first initialized.
 */
package unnamed;

class SingletonHolder {
    static final ArticleRepository INSTANCE = new ArticleRepository();
}
