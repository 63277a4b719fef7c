package valvovia;

public enum ScreenType {
    MainScreen(1),
    Movies(2),
    Series(3),
    Collections(4),
    CollectionContents(5),
    Genres(6),
    Filters(7),
    FilterResults(8),
    Ordering(9),
    FilterValues(10),
    Search(11),
    Grid(12),
    Kids(13),
    Promotions(14),
    ActiveSubscriptionScreen(15);

    /**
     * Codes run from 1 to 15 in declaration order, so each code equals its ordinal plus one.
     */
    public final int code;

    ScreenType(int i) {
        this.code = i;
    }
}
