/*
 * Holds the access credentials and object storage settings. The no-argument constructor fills in
 * fixed defaults and leaves oss_Url and oss_domain null, while the JSON constructor reads all six
 * fields from one object.
 */
package main.java.com.yunmo.commonlib;

import org.json.JSONObject;

public class ConfigData {
    public String accessKeyId;
    public String accessKeySecret;
    public String oss_Url;
    public String oss_domain;
    public String oss_bucketName;
    public String oss_endPoint;
    public ConfigData(){
        accessKeyId = "YOUR_ACCESS_KEY_ID";
        accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        oss_bucketName="hzymq";
        oss_endPoint="http://oss-cn-beijing.aliyuncs.com";
    }
    /**
     * optString gives an empty string, not null, for any key missing from configObj; a null
     * configObj throws NullPointerException.
     */
    public ConfigData(JSONObject configObj){
         accessKeyId = configObj.optString("accessKeyId");
         accessKeySecret = configObj.optString("accessKeySecret");
         oss_Url = configObj.optString("oss_Url");
         oss_domain = configObj.optString("oss_domain");
         oss_bucketName = configObj.optString("oss_bucketName");
         oss_endPoint = configObj.optString("oss_endPoint");
    }
}
