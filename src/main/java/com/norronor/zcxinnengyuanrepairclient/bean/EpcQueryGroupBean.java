/*
 * Groups a list of CarContactBean entries under one id and name; the constructor stores the given
 * list reference itself, so later changes to that list show here.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import java.io.Serializable;
import java.util.List;

public class EpcQueryGroupBean implements Serializable {
    public String letterId;
    public String letterName;
    public List<CarContactBean> contactBeanList;


    public EpcQueryGroupBean() {
    }

    public EpcQueryGroupBean(String mLetterId , String mLetterName ,  List<CarContactBean> contactBeanListt ) {
        letterId = mLetterId;
        letterName = mLetterName;
        contactBeanList = contactBeanListt;
    }
}
