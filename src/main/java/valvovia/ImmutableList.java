package valvovia;

import java.util.List;
import java.util.RandomAccess;

public interface ImmutableList extends List, RandomAccess {
    ImmutableList subListFrom(int i);
}
