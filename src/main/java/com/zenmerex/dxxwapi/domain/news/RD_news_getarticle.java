package com.zenmerex.dxxwapi.domain.news;

/**
 * The data of news.getarticle: the article.
 */
public class RD_news_getarticle {
    private ResArticle data;

    public ResArticle getData() {
        return data;
    }
}
