/*
 * Holds one driver's record: vehicle code, size and type, driver code and name, the group it
 * belongs to, the next stop and several status strings. All values are plain strings except
 * GroupId, and getters return them exactly as set, so any of the strings may be null.
 */
package models.supplier;

public class DriverInfo extends BaseEntity {

    //车牌号
    private String carCode;

    private String carSize;

    //车型
    private String carType;

    //司机编号
    private String drvCode;

    //司机名称
    private String drvName;

    /**
     * flnIsConfirm is a String, not a boolean, so no true or false meaning is fixed here.
     */
    private String flnEmergencyInfo;

    private String flnIsConfirm;

    //分组ID
    private int GroupId;

    //分组名称
    private String GroupName;

    private String nextStop;

    private String status;

    private String transStatus;

    private String aStatus;

    private String bStatus;

    public String getCarCode() {
        return this.carCode;
    }

    public String getCarSize() {
        return this.carSize;
    }

    public String getCarType() {
        return this.carType;
    }

    public String getDrvCode() {
        return this.drvCode;
    }

    public String getDrvName() {
        return this.drvName;
    }

    public String getFlnEmergencyInfo() {
        return this.flnEmergencyInfo;
    }

    public String getFlnIsConfirm() {
        return this.flnIsConfirm;
    }

    public int getGroupId() {
        return this.GroupId;
    }

    public String getGroupName() {
        return this.GroupName;
    }

    public String getNextStop() {
        return this.nextStop;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTransStatus() {
        return this.transStatus;
    }

    /**
     * Accessor names keep the field's lower-case first letter, getaStatus rather than getAStatus,
     * so code that derives property names from accessors sees aStatus and bStatus.
     */
    public String getaStatus() {
        return this.aStatus;
    }

    public String getbStatus() {
        return this.bStatus;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public void setCarSize(String carSize) {
        this.carSize = carSize;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setDrvCode(String drvCode) {
        this.drvCode = drvCode;
    }

    public void setDrvName(String drvName) {
        this.drvName = drvName;
    }

    public void setFlnEmergencyInfo(String flnEmergencyInfo) {
        this.flnEmergencyInfo = flnEmergencyInfo;
    }

    public void setFlnIsConfirm(String flnIsConfirm) {
        this.flnIsConfirm = flnIsConfirm;
    }

    /**
     * The parameter is lower-case groupId but it writes the capitalised GroupId field; as an int
     * it reads 0 until set, whereas Announcement keeps a nullable Integer.
     */
    public void setGroupId(int groupId) {
        this.GroupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.GroupName = groupName;
    }

    public void setNextStop(String nextStop) {
        this.nextStop = nextStop;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public void setaStatus(String aStatus) {
        this.aStatus = aStatus;
    }

    public void setbStatus(String bStatus) {
        this.bStatus = bStatus;
    }
}
