/*
 * Gson target for the news list reply: a status, a message and a list of items, each with a title,
 * a time string, a cover image address and a target url. No field has a setter, so values come
 * only from Gson filling the fields during parsing.
 */
package com.seldevo.stardream.mvp.news.data;

import java.util.List;

/**
 * Reply listing the news.
 */
public class NewsNewsData {

    private String status;
    private String message;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One news item.
     */
    public static class ResultBean {

        private String title;
        private String time;
        private String coverLogoUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getCoverLogoUrl() {
            return coverLogoUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
