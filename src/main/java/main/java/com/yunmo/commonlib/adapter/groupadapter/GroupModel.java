/*
 * Builds sample group lists with numbered header, footer and child labels, in plain or expandable
 * form.
 */
package main.java.com.yunmo.commonlib.adapter.groupadapter;

import java.util.ArrayList;

public class GroupModel {

    public static ArrayList<GroupBean> getGroups(int groupCount, int childCount){
        ArrayList<GroupBean> groups = new ArrayList<>();

        // Labels are 1-based: with groupCount 2 and childCount 3, the last child is labelled group
        // 2, item 3. A count of zero or less gives an empty list, or groups with no children.
        for (int i = 0; i < groupCount; i++) {
            ArrayList<ChildBean> childs = new ArrayList<>();
            for (int j = 0; j < childCount; j++) {
                childs.add(new ChildBean("第"+(i+1)+"组"+"第"+(j+1)+"项"));
            }
            groups.add(new GroupBean("第"+(i+1)+"组头部","第"+(i+1)+"组尾部",childs));
        }
        return groups;
    }

    public static ArrayList<ExpandableGroupBean> getExpandableGroups(int groupCount, int childCount){
        ArrayList<ExpandableGroupBean> groups = new ArrayList<>();

        for (int i = 0; i < groupCount; i++) {
            ArrayList<ChildBean> childs = new ArrayList<>();
            for (int j = 0; j < childCount; j++) {
                childs.add(new ChildBean("第"+(i+1)+"组"+"第"+(j+1)+"项"));
            }
            // Every expandable group starts expanded.
            groups.add(new ExpandableGroupBean("第"+(i+1)+"组头部","第"+(i+1)+"组尾部",childs, true));
        }
        return groups;
    }
}
