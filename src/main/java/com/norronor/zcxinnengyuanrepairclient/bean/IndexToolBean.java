/*
 * Plain serializable holder for a name, image URL and id, filled field by field.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import java.io.Serializable;

public class IndexToolBean implements Serializable {
    public String Name;
    public String imgUrl;
    public String Id;

    public IndexToolBean() {
    }
}
