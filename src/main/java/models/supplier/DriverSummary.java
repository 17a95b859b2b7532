/*
 * Groups driver counts (arrived, left, total) with the list of DriverInfo records. The three
 * counts are stored as set, and nothing here checks them against the list size.
 */
package models.supplier;

import java.util.ArrayList;
import java.util.List;

public class DriverSummary extends BaseEntity {
    //到场司机
    private int comeDriver;
    //司机信息
    private List<DriverInfo> driverInfos;
    //离场司机
    private int leftDriver;
    //总司机
    private int totalDriver;

    public int getComeDriver() {
        return this.comeDriver;
    }

    /**
     * Creates and keeps an empty ArrayList on first access, so the result is never null and items
     * a caller adds stay on this object.
     */
    public List<DriverInfo> getDriverInfos() {
        if (this.driverInfos == null) {
            this.driverInfos = new ArrayList<>();
        }
        return this.driverInfos;
    }

    public int getLeftDriver() {
        return this.leftDriver;
    }

    public int getTotalDriver() {
        return this.totalDriver;
    }

    public void setComeDriver(int comeDriver) {
        this.comeDriver = comeDriver;
    }

    public void setDriverInfos(List<DriverInfo> driverInfos) {
        this.driverInfos = driverInfos;
    }

    public void setLeftDriver(int leftDriver) {
        this.leftDriver = leftDriver;
    }

    public void setTotalDriver(int totalDriver) {
        this.totalDriver = totalDriver;
    }
}
