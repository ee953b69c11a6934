/*
 * Holds one personal-center menu entry; the constructor stores id, icon and title exactly as
 * given, with no parsing.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

/**
 * 个人中心菜单条目。imgUrl 存的是图标资源 id 的十进制字符串
 */
public class UserRlvBean extends BaseBean {
    public String Id;
    public String imgUrl;
    public String Title;

    public UserRlvBean(String id, String imgUrl, String title) {
        this.Id = id;
        this.imgUrl = imgUrl;
        this.Title = title;
    }

    public UserRlvBean() {
    }
}
