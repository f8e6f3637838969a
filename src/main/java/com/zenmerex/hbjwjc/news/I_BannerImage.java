package com.zenmerex.hbjwjc.news;

/**
 * 轮播图片接口
 *
 */
public interface I_BannerImage {

    /**
     * 获取图片标题
     *
     * @return
     */
    public String getImageTitle();

    /**
     * 获取图片Url
     *
     * @return
     */
    public String getImageUrl();

    /**
     * 获取图片指向的Url,如果为null，没有指向
     *
     * @return
     */
    public String getContentUrl();
}
