/*
 * Builds and adjusts product-detail HTML for WebView display. parseHtmlCode joins a
 * GoodsDetailEntity's CSS, script, introduction, parameter and packing-list fragments into one
 * html string, and uses getH5DefaultCss when no CSS is given. adjustHtml5Elements rewrites parsed
 * markup so that divs and cells are centered, tables get borders and protocol-relative images get
 * an http scheme. setConfigCallback separately sets a WindowManager through reflection. All
 * methods are static and keep no state.
 */
package com.altevel.mall.utils;

import android.text.TextUtils;
import android.view.WindowManager;

import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;

import org.jsoup.Jsoup;

/**
 * html5相关工具类
 */
public class Html5Utils {

    /**
     * Parses with Jsoup and serializes the whole document back with toString, so the result is a
     * full html document even when htmlValue is only a fragment. Attributes set below overwrite
     * any existing value of the same name, including a cell's whole inline style.
     */
    public static String adjustHtml5Elements(String htmlValue) {
        org.jsoup.nodes.Document doc_Dis = Jsoup.parse(htmlValue);

        if (null == doc_Dis) {

            return "";
        }
        org.jsoup.select.Elements ele_Div = doc_Dis.getElementsByTag("div");
        if (null != ele_Div) {
            for (org.jsoup.nodes.Element element : ele_Div) {
                element.attr("align", "center");
            }
        }

        org.jsoup.select.Elements ele_Table = doc_Dis.getElementsByTag("table");
        if (null != ele_Table) {
            for (org.jsoup.nodes.Element table : ele_Table) {

                org.jsoup.select.Elements ele_td = table.getElementsByTag("td");
                if (null != ele_td) {
                    for (org.jsoup.nodes.Element element : ele_td) {
                        element.attr("style", "text-align:center");
                    }
                }
                table.attr("border", "1");
                table.attr("cellspacing", "0");
            }
        }

        org.jsoup.select.Elements ele_Img = doc_Dis.getElementsByTag("img");
        if (ele_Img.size() != 0) {
            //Img存在 替换数据库图片格式不正确的问题  “//”-》“http://”
            for (org.jsoup.nodes.Element e_Img : ele_Img) {
                String url = e_Img.attr("src");
                if (!TextUtils.isEmpty(url)) {
                    // Only sources that begin with two slashes get the http: prefix; absolute and
                    // relative paths are left as they are.
                    if (url.startsWith("//")) {
                        e_Img.attr("src", "http:".concat(url));
                    }

                }

            }

        }

        return doc_Dis.toString();
    }


    /**
     * 通过反射将WindowManager设置到WebView的配置回调中
     *
     * @param windowmanager
     */
    public static void setConfigCallback(WindowManager windowmanager) {
        try {
            // Each step looks up a declared field on the type of the field before it. If any name
            // is absent, NoSuchFieldException is caught below and the method returns having
            // changed nothing.
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            // Passing null reads the field as a static one. A null value means there is no object
            // to attach the WindowManager to, so nothing is set.
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowmanager);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 静态的
     * 简单的css样式
     */
    public static String getH5DefaultCss() {
        StringBuilder sb = new StringBuilder();
        sb.append("<style>");
        sb.append("body { " +
                "text-align: center; " +
                "font-family:\"宋体\", arial;" +
                "margin:0; " +
                "padding:0; " +
                "background: #FFF; " +
                "font-size:14px; " +
                "color:#000;}");
        sb.append("div{text-align:center;margin-right:auto;margin-left:auto;}");
        sb.append("</style>");
        return sb.toString();
    }


    /**
     * @param bean 商品详情实体，包括商品的css，js样式，图文详情，规格参数，包装清单等
     * @return 一段拼接好的完成的html代码
     */
    public static String parseHtmlCode(GoodsDetailEntity bean) {

        if (null == bean) {
            return "";
        }


        StringBuilder sb = new StringBuilder();
        sb.append("<html>");

        /**
         * css，js样式
         */
        sb.append("<header>");

        sb.append("<meta charset=\"utf-8\">");
        sb.append("<meta content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\" name=\"viewport\">");


        // Supplied CSS replaces the default entirely. Within it, only the exact text
        // background-image:url(// gains an http scheme, so other url( forms keep their original
        // value.
        if (!TextUtils.isEmpty(bean.getCssContent())) {
            String htmlCss = bean.getCssContent().replace("background-image:url(//", "background-image:url(http://");
            sb.append(htmlCss);
        } else {
            sb.append(Html5Utils.getH5DefaultCss());
        }

        if (!TextUtils.isEmpty(bean.getJsContent())) {
            sb.append(bean.getJsContent());
        }
        sb.append("</header>");

        /**
         * 图文介绍
         */

        sb.append("<body>");
        // Prefers the app introduction, then the general one; if both are empty, no introduction
        // is written.
        String appintroduce=null;
        if (!TextUtils.isEmpty(bean.getAppintroduce())) {
             appintroduce = bean.getAppintroduce();
        }else if(!TextUtils.isEmpty(bean.getIntroduction())){
             appintroduce=bean.getIntroduction();
        }
        if (!TextUtils.isEmpty(appintroduce)) {
            // An app introduction that starts with an img tag and has no div or p tag is treated
            // as image-only and is swapped for the general introduction when one exists. For
            // example, two bare img tags plus a non-empty introduction yield the introduction.
            if (appintroduce.startsWith("<img")&&!appintroduce.contains("<div")&&!appintroduce.contains("<p>")&&!TextUtils.isEmpty(bean.getIntroduction())){
                appintroduce=bean.getIntroduction();
            }
            sb.append(appintroduce);
        }

        /**
         * 规格参数
         */
        if (!TextUtils.isEmpty(bean.getParam())) {
            sb.append("<div font-size:26px>");
            sb.append("<h3>");
            sb.append("规格参数");
            sb.append("</h3>");
            sb.append(bean.getParam());
        }


        /**
         * 包装清单
         */
        if (!TextUtils.isEmpty(bean.getWareQD())) {
            sb.append("<div font-size:26px>");
            sb.append("<h3>");
            sb.append("包装清单");
            sb.append("</h3>");
            sb.append("<p font-size:18px>");
            sb.append(bean.getWareQD());
            sb.append("</p>");
            sb.append("</div>");
        }

        sb.append("</body>");

        sb.append("</html>");
        return sb.toString();
    }

}
