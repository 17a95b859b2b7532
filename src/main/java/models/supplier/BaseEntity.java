/*
 * Common base for the models: makes them Serializable and supplies the int db_id primary-key
 * column.
 */
package models.supplier;

import java.io.Serializable;

import org.xutils.db.annotation.Column;

public class BaseEntity implements Serializable {

    @Column(name = "db_id", isId = true)
    private int dbId;

    public int getDbId() {
        return this.dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }
}
