/*
 * Immutable pair of a list model and a playing flag, with value-based equality and a copy helper
 * that replaces either part.
 */
package valvovia;

/** The entity list overlay's state, the list and whether it plays (valvovia/State.java, an R8 homonym of the screen state State.kt). */
public final class EntityListPlayState {

    public final ContentHolder entityListModel;

    public final boolean isPlaying;

    public EntityListPlayState(ContentHolder contentHolder, boolean z) {
        this.entityListModel = contentHolder;
        this.isPlaying = z;
    }

    public static EntityListPlayState copy(EntityListPlayState state, ContentHolder contentHolder, boolean z, int i) {
        // Bit 1 of i keeps the current model and bit 2 the current flag; for example i = 2 keeps
        // isPlaying and takes the passed model, while i = 3 returns a copy equal to state.
        if ((i & 1) != 0) {
            contentHolder = state.entityListModel;
        }
        if ((i & 2) != 0) {
            z = state.isPlaying;
        }
        // A null state throws NullPointerException here or at the field reads above.
        state.getClass();
        return new EntityListPlayState(contentHolder, z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EntityListPlayState) {
            EntityListPlayState state = (EntityListPlayState) obj;
            if (this.entityListModel.equals(state.entityListModel) && this.isPlaying == state.isPlaying) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which is added to 31 times the
        // model hash.
        return Boolean.hashCode(this.isPlaying) + (this.entityListModel.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "EntityListPlayState(entityListModel=" + this.entityListModel + ", isPlaying=" + this.isPlaying + ")";
    }
}
