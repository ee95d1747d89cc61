/*
 * Wraps a list of ResultBean, each holding only an image string; ActivityTopicActivity hands this
 * list to its adapter as it is.
 */
package com.jaldario.user.bean;

import java.util.List;

public class TopicActivityResponse {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String activityImg;

        public String getActivityImg() {
            return activityImg;
        }
    }
}
