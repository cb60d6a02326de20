package com.altevel.mall.mvp.model.entity;

import java.util.List;

/**
 * Brand names.
 */
public class GoodBrandsBean extends BaseResponse<List<String>> {
}
