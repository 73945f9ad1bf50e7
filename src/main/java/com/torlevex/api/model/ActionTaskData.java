package com.torlevex.api.model;

/**
 * What a home call-to-action asks the home screen to open: its type ("product", "category",
 * "page", "favourite", "herobanner", "video" ...) with the category and product ids, or the video
 * URL. Ids not given stay -1.
 */
public class ActionTaskData {

    private final String type;
    private int categoryId = -1;
    private int productId = -1;
    private String videoUrl;

    public ActionTaskData(String type, int categoryId, int productId) {
        this.type = type;
        this.categoryId = categoryId;
        this.productId = productId;
    }

    public ActionTaskData(String type, int categoryId) {
        this.type = type;
        this.categoryId = categoryId;
    }

    public ActionTaskData(String type, String videoUrl) {
        this.type = type;
        this.videoUrl = videoUrl;
    }

    public String getType() {
        return type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getProductId() {
        return productId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
