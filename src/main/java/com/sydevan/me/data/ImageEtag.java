package com.sydevan.me.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The cache validators last seen for one remote image (by image name): its ETag, Last-Modified
 * value and when the server was last asked whether it changed.
 */
@Entity(tableName = "t_image_etag")
public class ImageEtag {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "imageName")
    private String imageName = "";

    @ColumnInfo(name = "etag")
    private String etag;

    @ColumnInfo(name = "lastModified")
    private String lastModified;

    @ColumnInfo(name = "imageRefreshTime")
    private long lastCheckedAt;

    @NonNull
    public String getImageName() {
        return imageName;
    }

    public void setImageName(@NonNull String imageName) {
        this.imageName = imageName;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public long getLastCheckedAt() {
        return lastCheckedAt;
    }

    public void setLastCheckedAt(long lastCheckedAt) {
        this.lastCheckedAt = lastCheckedAt;
    }
}
