package com.norronor.zcxinnengyuanrepairclient.config;

/**
 * 网络地址配置
 */
public class NetApiConfig {

    /**
     * 根据VIN码查询车辆信息的页面
     *
     * @param vin 车架号
     * @return 页面地址
     */
    public static String selectInfoByVin(String vin) {
        return "http://203.0.113.10:80/fyapptest/selectInfoByVin.html?vin=" + vin;
    }
}
