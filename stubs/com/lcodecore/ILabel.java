// Stand-in for LabelLayout (com.lcodecore), not served: one label of a LabelLayout.
package com.lcodecore;

public interface ILabel {

    String getId();

    String getName();
}
