package com.altevel.mall.mvp.model.entity;

/**
 * A logistics line of an order; the order detail screen keeps a list of them.
 */
public class LogisticsData {
}
