/*
 * Fills in accessibility node info for one layout node hosted in a view. After the base setup it
 * may hide the node, then reports the nearest qualifying ancestor as the parent id. It then copies
 * the traversal-before and traversal-after links from the owner's accessibility helper. Each link
 * points at an embedded Android view when one matches the id, and otherwise at a virtual child of
 * the parent view.
 */
package valvovia;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class SemanticsAccessibilityDelegate extends AccessibilityDelegateBase {

    public final AutofillTargetView owner;

    public final DepthNode layoutNode;

    public final AutofillTargetView parentView;

    public SemanticsAccessibilityDelegate(AutofillTargetView autofillTargetView, DepthNode depthNode, AutofillTargetView autofillTargetView2) {
        this.owner = autofillTargetView;
        this.layoutNode = depthNode;
        this.parentView = autofillTargetView2;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        AccessibilityHelper helper = this.owner.accessibilityHelper;
        // When the helper says to hide nodes, the node is only marked invisible; the parent and
        // traversal setup below still runs.
        if (helper.shouldHideNodes()) {
            accessibilityNodeInfo.setVisibleToUser(false);
        }
        DepthNode depthNode = this.layoutNode;
        Integer num = null;
        DepthNode parent = depthNode.getParent();
        // Walks up from the direct parent to the first ancestor whose nodeChain has 8; running out
        // of ancestors leaves parent null.
        while (true) {
            if (parent == null) {
                parent = null;
                break;
            } else if (parent.nodeChain.has(8)) {
                break;
            } else {
                parent = parent.getParent();
            }
        }
        if (parent != null) {
            num = parent.semanticsId;
        }
        // A missing parent and the root node are both reported as -1
        if (num != null) {
            if (num.intValue() == this.owner.getSemanticsOwner().getRootNode().id) {
                num = -1;
            }
        } else {
            num = -1;
        }
        // The same id goes into the wrapper's parentId and into setParent, which records it as a
        // virtual child of parentView.
        int intValue = num.intValue();
        nodeInfo.parentId = intValue;
        accessibilityNodeInfo.setParent(this.parentView, intValue);
        int nodeId = depthNode.semanticsId;
        // A value of -1 in a traversal map means the node has no link in that direction, and the
        // block is skipped.
        int beforeId = helper.traversalBeforeMap.get(nodeId);
        if (beforeId != -1) {
            EmbeddedView beforeView = BaseError.findEmbeddedView(this.owner.getAndroidViewsHandler$ui(), beforeId);
            if (beforeView != null) {
                accessibilityNodeInfo.setTraversalBefore(beforeView);
            } else {
                accessibilityNodeInfo.setTraversalBefore(this.parentView, beforeId);
            }
            // The before key is attached whether the link went to an embedded view or to a virtual
            // id.
            this.owner.attachTraversalExtra(nodeId, accessibilityNodeInfo, helper.traversalBeforeKey);
        }
        int afterId = helper.traversalAfterMap.get(nodeId);
        if (afterId != -1) {
            EmbeddedView afterView = BaseError.findEmbeddedView(this.owner.getAndroidViewsHandler$ui(), afterId);
            if (afterView != null) {
                accessibilityNodeInfo.setTraversalAfter(afterView);
            } else {
                accessibilityNodeInfo.setTraversalAfter(this.parentView, afterId);
            }
            this.owner.attachTraversalExtra(nodeId, accessibilityNodeInfo, helper.traversalAfterKey);
        }
    }
}
