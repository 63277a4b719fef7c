package valvovia;

/**
 * Single-method callback that receives each ResultEvent, so it can be a lambda target.
 */
public interface ResultListener {
    void onResult(ResultEvent resultEvent);
}
