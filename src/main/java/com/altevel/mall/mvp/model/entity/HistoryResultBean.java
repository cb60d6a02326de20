package com.altevel.mall.mvp.model.entity;

import java.util.List;

/**
 * Search keywords: the history or the hot searches.
 */
public class HistoryResultBean extends BaseResponse<List<String>> {
}
