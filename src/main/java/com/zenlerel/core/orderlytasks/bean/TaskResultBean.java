/*
 * Empty ParameterBean subtype that stands for a task's result.
 */
package com.zenlerel.core.orderlytasks.bean;

public class TaskResultBean extends ParameterBean {
}
