/*
 * Room maps the two public fields to columns; the getters and setters only read and write those
 * same fields.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Row of t_prev_ordered_products: a product the user has ordered before.
 */
@Entity(tableName = "t_prev_ordered_products")
public class PrevOrderedEntity {
    /**
     * As the primary key, the table holds at most one row per product id.
     */
    @PrimaryKey
    public int productId;
    public String typeId;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

}
