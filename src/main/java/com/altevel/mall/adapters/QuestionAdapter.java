package com.altevel.mall.adapters;

/**
 * Type of UserHelpCenterActivity's questionAdapter field; the screen never creates one.
 */
public class QuestionAdapter {
}
