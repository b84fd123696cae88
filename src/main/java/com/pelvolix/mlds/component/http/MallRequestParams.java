/*
 * Builds the parameter maps for the mall's first page, goods details and goods comments. Each
 * method creates its own HashMap and reads sid from the last stored UserBean through LitePal
 * directly, rather than using the base class helpers.
 */
package com.pelvolix.mlds.component.http;

import com.pelvolix.mlds.common.base.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class MallRequestParams {
    //===================================First page=====================================
    //获取第一页的一般信息
    public static Map<String, Object> firstPageNormalData() {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    //获取第一页的筛选信息
    public static Map<String, Object> firstPageFilterData(String typeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("type_id", typeId);
        return params;
    }

    //获取第一页的商品信息
    public static Map<String, Object> firstPageGoodsData(String typeId, String startPoint, String endPoint, int pageSize, int currentPage, String timeUP, String pointUP) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("type_id", typeId);
        // The point range bounds and both sort flags are passed as strings exactly as given, with
        // no parsing or validation here.
        params.put("minPoint", startPoint);
        params.put("maxPoint", endPoint);
        params.put("pageSize", pageSize);
        // currentPage is sent as pageNumber, and pageSize is left to the caller, unlike in
        // goodsComment below.
        params.put("pageNumber", currentPage);
        params.put("time_sort", timeUP);
        params.put("point_sort", pointUP);
        return params;
    }

    //---获取商品详情
    public static Map<String, Object> goodsDetailsDescribe(String goodsId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("goods_id", goodsId);
        return params;
    }

    //---获取商品评论
    public static Map<String, Object> goodsComment(String goodsId, int currentPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("goods_id", goodsId);
        // Comments are always paged five at a time, and only the page number comes from the
        // caller.
        params.put("pageSize", 5);
        params.put("pageNumber", currentPage);
        return params;
    }


}
