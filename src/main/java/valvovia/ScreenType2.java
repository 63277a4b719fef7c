/*
 * Screen kinds, each tied to a fixed integer code; the codes skip 14, so Favorites is 15.
 */
package valvovia;

public enum ScreenType2 {
    Films(1),
    ContentCard(2),
    MyFilms(3),
    ContentGrid(4),
    Payment(5),
    PlayerManageRow(6),
    MyBought(7),
    Serials(8),
    Menu(9),
    PersonCard(10),
    CollectionContent(11),
    MainScreen(12),
    KidsScreen(13),
    Favorites(15),
    WatchHistory(16);

    public final int code;

    ScreenType2(int i) {
        this.code = i;
    }
}
