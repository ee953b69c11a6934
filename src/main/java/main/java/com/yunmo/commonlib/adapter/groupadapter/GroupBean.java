/*
 * Carries a group's header text, footer text and list of ChildBean items, all set once in the
 * constructor.
 */
package main.java.com.yunmo.commonlib.adapter.groupadapter;

import java.util.ArrayList;

/**
 * 分组数据：组头、组尾和组内子项
 */
public class GroupBean {
    private String header;
    private String footer;
    private ArrayList<ChildBean> childs;

    public GroupBean(String header, String footer, ArrayList<ChildBean> childs) {
        this.header = header;
        this.footer = footer;
        // The list is stored as given, not copied, so the caller's later changes show through
        // getChilds.
        this.childs = childs;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public ArrayList<ChildBean> getChilds() {
        return childs;
    }
}
