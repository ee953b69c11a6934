/*
 * Wraps one child row's text, set once in the constructor and read back unchanged.
 */
package main.java.com.yunmo.commonlib.adapter.groupadapter;

/**
 * 分组中的子项
 */
public class ChildBean {
    private String child;

    public ChildBean(String child) {
        this.child = child;
    }

    public String getChild() {
        return child;
    }
}
