/*
 * Describes one stop on a route: its code and name, a dispatch status, and Cross/Time string pairs
 * for stopReach, stopCountB and stopCountE. All fields are text returned as set, and valid() is
 * the only logic, judging the stop from dpchStatus alone.
 */
package models.supplier;

public class RouteStop extends BaseEntity {

    private String dataString;
    //"0" 表示有效
    private String dpchStatus;
    //站点编码
    private String stopCode;
    private String stopCountBCross;
    private String stopCountBTime;
    private String stopCountECross;
    private String stopCountETime;
    //站点名称
    private String stopName;
    private String stopReachCross;

    /**
     * The Cross and Time values are independent strings; nothing here parses the times or keeps
     * each pair consistent.
     */
    private String stopReachTime;

    public String getDataString() {
        return this.dataString;
    }

    public String getDpchStatus() {
        return this.dpchStatus;
    }

    public String getStopCode() {
        return this.stopCode;
    }

    public String getStopCountBCross() {
        return this.stopCountBCross;
    }

    public String getStopCountBTime() {
        return this.stopCountBTime;
    }

    public String getStopCountECross() {
        return this.stopCountECross;
    }

    public String getStopCountETime() {
        return this.stopCountETime;
    }

    public String getStopName() {
        return this.stopName;
    }

    public String getStopReachCross() {
        return this.stopReachCross;
    }

    public String getStopReachTime() {
        return this.stopReachTime;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    /**
     * Changing dpchStatus directly changes what valid() reports; no other field affects it.
     */
    public void setDpchStatus(String dpchStatus) {
        this.dpchStatus = dpchStatus;
    }

    public void setStopCode(String stopCode) {
        this.stopCode = stopCode;
    }

    public void setStopCountBCross(String stopCountBCross) {
        this.stopCountBCross = stopCountBCross;
    }

    public void setStopCountBTime(String stopCountBTime) {
        this.stopCountBTime = stopCountBTime;
    }

    public void setStopCountECross(String stopCountECross) {
        this.stopCountECross = stopCountECross;
    }

    public void setStopCountETime(String stopCountETime) {
        this.stopCountETime = stopCountETime;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public void setStopReachCross(String stopReachCross) {
        this.stopReachCross = stopReachCross;
    }

    public void setStopReachTime(String stopReachTime) {
        this.stopReachTime = stopReachTime;
    }

    /**
     * Uses "0".equals so a null status yields false instead of throwing. Only the exact text "0"
     * counts: "1", "00" and " 0" all return false.
     */
    public boolean valid() {
        return "0".equals(getDpchStatus());
    }
}
