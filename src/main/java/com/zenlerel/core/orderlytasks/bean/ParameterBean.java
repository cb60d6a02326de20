/*
 * Empty base type extending BaseBean that the task parameter and result beans share.
 */
package com.zenlerel.core.orderlytasks.bean;

import com.zenlerel.core.http.BaseBean;

public class ParameterBean extends BaseBean {

}
