/*
 * Supplies ILabel with labelId and LabelName, which stay null until assigned because no
 * constructor fills them.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import com.lcodecore.ILabel;

public class LabelBean implements ILabel {


	public String labelId;
	public String LabelName;

	@Override
	public String getId() {
		return labelId;
	}

	@Override
	public String getName() {
		return LabelName;
	}

}
