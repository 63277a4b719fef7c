package valvovia;

/**
 * Holds one MergeNode through get and set. The default merge of three nodes returns null.
 */
public interface NodeMerger
{
    void setNode(final MergeNode node);
    
    MergeNode getNode();
    
    default MergeNode merge(final MergeNode first, final MergeNode second, final MergeNode third) {
        return null;
    }
}
