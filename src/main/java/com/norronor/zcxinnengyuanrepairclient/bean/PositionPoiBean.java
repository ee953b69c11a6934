/*
 * Extends PoiItem with a title, a detail string and a selection flag that starts false and is read
 * and written through getSelect and setIsSelect.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import com.amap.api.fence.PoiItem;

import java.io.Serializable;

public class PositionPoiBean extends PoiItem implements Serializable {
    public String addressTitle;
    public String addressDetail;
    private Boolean isSelect = false;

    public PositionPoiBean() {
    }

    public void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }

    public Boolean getSelect() {
        return isSelect;
    }
}
