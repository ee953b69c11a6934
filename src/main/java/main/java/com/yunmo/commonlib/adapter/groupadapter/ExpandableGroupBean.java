/*
 * Adds an expanded or collapsed flag to a group that has a header, a footer and children.
 */
package main.java.com.yunmo.commonlib.adapter.groupadapter;

import java.util.ArrayList;

public class ExpandableGroupBean extends GroupBean{
    private boolean isExpand;//是否展开


    public ExpandableGroupBean(String header, String footer, ArrayList<ChildBean> childs, boolean isExpand) {
        super(header, footer, childs);
        this.isExpand = isExpand;
    }

    /**
     * 判断该组是否展开子item
     */
    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Returns this so calls can be chained: group.setExpand(false).isExpand() gives false.
     */
    public ExpandableGroupBean setExpand(boolean expand) {
        isExpand = expand;
        return this;
    }
}
