package valvovia;

/**
 * Parent-data node that sets cross-axis alignment from its horizontal alignment. It reuses
 * incoming RowColumnParentData, or creates one when the incoming data is null or of another type.
 */
public final class SourceWrapper extends ModifierNode implements ParentDataNode {
    /**
     * Read on each apply call, so a new value takes effect on the next one.
     */
    public HorizontalAlignment source;

    @Override
    public final Object apply(Object parentData) {
        RowColumnParentData rowColumnParentData = parentData instanceof RowColumnParentData
                ? (RowColumnParentData) parentData
                : null;
        if (rowColumnParentData == null) {
            rowColumnParentData = new RowColumnParentData();
        }
        rowColumnParentData.crossAxisAlignment = new HorizontalCrossAxisAlignment(this.source);

        return rowColumnParentData;
    }
}
