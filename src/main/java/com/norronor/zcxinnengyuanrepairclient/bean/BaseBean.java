/*
 * Empty Serializable supertype shared by several bean classes in this package.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
