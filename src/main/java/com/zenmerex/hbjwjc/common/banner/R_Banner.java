/*
 * Banner item whose four fields are set once in the constructor and never changed, since there are
 * no setters; three are served through I_BannerImage, and getTag returns the news row behind the
 * image.
 */
package com.zenmerex.hbjwjc.common.banner;

import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.news.I_BannerImage;

import java.io.Serializable;

/**
 * 轮播图数据，tag为点击时打开的新闻
 */
public class R_Banner implements I_BannerImage, Serializable {
    /**
     * A fixed id means Java serialization does not compute one from the class's shape, so stored
     * banners stay readable across builds as long as the fields keep matching.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String imageUrl;
    private String contentUrl;
    private ResInformation tag;

    public R_Banner(String title, String imageUrl, String contentUrl, ResInformation tag) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.contentUrl = contentUrl;
        this.tag = tag;
    }

    @Override
    public String getImageTitle() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getContentUrl() {
        return contentUrl;
    }

    public ResInformation getTag() {
        return tag;
    }
}
