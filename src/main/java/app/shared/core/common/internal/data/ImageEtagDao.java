package app.shared.core.common.internal.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sydevan.me.data.ImageEtag;

import io.reactivex.Maybe;

/** Access to the stored image cache validators (table t_image_etag). */
@Dao
public interface ImageEtagDao {

    /** The row of an image, or nothing (completes empty) when the image was never stored. */
    @Query("SELECT * FROM t_image_etag WHERE imageName = :imageName LIMIT 1")
    Maybe<ImageEtag> getByImageName(String imageName);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ImageEtag imageEtag);

    @Query("UPDATE t_image_etag SET imageRefreshTime = :checkedAt WHERE imageName = :imageName")
    void updateLastCheckedAt(String imageName, long checkedAt);

    @Query("DELETE FROM t_image_etag")
    void deleteAll();
}
