/*
 * Plain serializable holder for an id, image, name, order number, details, order status and date,
 * set field by field.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import java.io.Serializable;

public class ShenHeBean implements Serializable {
    public String Id;
    public String imgUrl;
    public String Name;
    public String orderNum;
    public String Details;
    // 订单状态
    public String orderStatus;
    public String Date;

    public ShenHeBean() {
    }
}
