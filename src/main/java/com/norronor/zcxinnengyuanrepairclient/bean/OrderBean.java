/*
 * Parses one order JSON object into public fields. Ids, status and count are read first. The
 * consignee and express data sit inside a try that starts with the creation time, so that time
 * decides whether the rest is read at all.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import main.java.com.yunmo.commonlib.utils.system.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBean extends BaseBean {

    public String orderId;  // orderId
    public String goodsId;
    public String orderName;
    public int orderNum;    // orderCount
    public String orderdetail;
    public String orderDate;  // createTime
    public String orderUserId;      // userId
    public String orderUserName;    // consigneeName
    public String orderUserPhone;   // consigneeCell
    public String orderAddress;     // consigneeAddress
    public String orderExpressNo;   // expressNo
    public String orderPassUserName; // 审核人
    public String orderImgUrl;
    public String orderStatus;
    public Boolean isChoose = false;
    public boolean isShenHePass = false;
    public String orderExpressCom;  // expressCom
    public String orderPassDate;    // updateTime 审核时间

    public OrderBean(String orderStr) {

        try {
            JSONObject jObj = new JSONObject(orderStr);
            orderId = jObj.optString("orderId");   // 订单id
            goodsId = jObj.optString("prodId");     // 商品 id
            orderUserId = jObj.optString("userId");      // userId
            orderStatus = jObj.optString("status");
            orderNum = jObj.optInt("orderCount");       // orderCount

            // orderdetail is always set to this fixed placeholder, whatever the JSON holds.
            orderdetail = "暂无";

            try{

            // getLong throws when createTime is missing or not a number. Control then jumps to the
            // catch below, leaving the address, consignee and express fields null.
            orderDate = TimeUtil.getTime(jObj.getLong("createTime") , false);       //  下单时间
            orderAddress = jObj.optString("consigneeAddress");    //    收货地址
            orderUserName = jObj.optString("consigneeName");       //    收货人
            orderUserPhone = jObj.optString("consigneeCell");    //    收货电话

            orderExpressNo = jObj.optString("expressNo");   //    快递单号
            orderExpressCom = jObj.optString("expressCom");       //    快递公司
            // A missing updateTime only leaves orderPassDate null; the fields read before it keep
            // their values.
            try{

                orderPassDate = TimeUtil.getTime(jObj.getLong("updateTime") , false);    //    审核时间

            }catch (Exception err){
            }

            }catch (Exception err){

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public OrderBean() {
    }
}
