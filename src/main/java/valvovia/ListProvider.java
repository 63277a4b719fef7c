/*
 * Supplies three ArrayList values through separate getters named first, second and third.
 */
package valvovia;

import java.util.ArrayList;

public interface ListProvider {
    ArrayList getFirst();

    ArrayList getSecond();

    ArrayList getThird();
}
