package ui.crash;

import java.io.Serializable;

/**
 * One crash report, filled by CrashHandler.buildCrashReport. Every field is a String, and every
 * field starts null until set. Field names, including PackgeName, are kept as written here.
 */
public class CrashInfo implements Serializable {

    /**
     * Name of the thread that threw, not of the thread building the report.
     */
    private String ThreadName;
    private String Application;
    private String PackgeName;
    /**
     * Decimal text of PackageInfo.versionCode; for example, 42 is stored as "42".
     */
    private String VersionCode;
    private String VersionName;
    /**
     * Name from CrashHandler.getNetworkTypeName, or a number as text for unnamed types or for no
     * network, where it is "-1".
     */
    private String NetworkType;
    private String Board;
    private String BootLoader;
    private String Brand;
    private String CpuABI;
    private String CpuABI2;
    private String Device;
    private String Display;
    private String FingerPrint;
    private String Hardware;
    private String Host;
    private String Id;
    private String Manufacturer;
    private String Product;
    private String Tags;
    private String Type;
    private String User;
    /**
     * Message only, and null when the throwable carries none.
     */
    private String Exception;
    /**
     * The full printed stack trace, including any causes.
     */
    private String ExceptionDetails;

    public String getApplication() {
        return this.Application;
    }


    public String getBoard() {
        return this.Board;
    }


    public String getBootLoader() {
        return this.BootLoader;
    }


    public String getBrand() {
        return this.Brand;
    }


    public String getCpuABI() {
        return this.CpuABI;
    }


    public String getCpuABI2() {
        return this.CpuABI2;
    }


    public String getDevice() {
        return this.Device;
    }


    public String getDisplay() {
        return this.Display;
    }


    public String getException() {
        return this.Exception;
    }


    public String getExceptionDetails() {
        return this.ExceptionDetails;
    }


    public String getFingerPrint() {
        return this.FingerPrint;
    }


    public String getHardware() {
        return this.Hardware;
    }


    public String getHost() {
        return this.Host;
    }


    public String getId() {
        return this.Id;
    }


    public String getManufacturer() {
        return this.Manufacturer;
    }


    public String getNetworkType() {
        return this.NetworkType;
    }


    public String getPackgeName() {
        return this.PackgeName;
    }


    public String getProduct() {
        return this.Product;
    }


    public String getTags() {
        return this.Tags;
    }

    public String getThreadName() {
        return this.ThreadName;
    }


    public String getType() {
        return this.Type;
    }


    public String getUser() {
        return this.User;
    }


    public String getVersionCode() {
        return this.VersionCode;
    }


    public String getVersionName() {
        return this.VersionName;
    }

    public void setApplication(String paramString) {
        this.Application = paramString;
    }


    public void setBoard(String paramString) {
        this.Board = paramString;
    }


    public void setBootLoader(String paramString) {
        this.BootLoader = paramString;
    }


    public void setBrand(String paramString) {
        this.Brand = paramString;
    }


    public void setCpuABI(String paramString) {
        this.CpuABI = paramString;
    }


    public void setCpuABI2(String paramString) {
        this.CpuABI2 = paramString;
    }


    public void setDevice(String paramString) {
        this.Device = paramString;
    }


    public void setDisplay(String paramString) {
        this.Display = paramString;
    }


    public void setException(String paramString) {
        this.Exception = paramString;
    }


    public void setExceptionDetails(String paramString) {
        this.ExceptionDetails = paramString;
    }


    public void setFingerPrint(String paramString) {
        this.FingerPrint = paramString;
    }


    public void setHardware(String paramString) {
        this.Hardware = paramString;
    }


    public void setHost(String paramString) {
        this.Host = paramString;
    }


    public void setId(String paramString) {
        this.Id = paramString;
    }


    public void setManufacturer(String paramString) {
        this.Manufacturer = paramString;
    }


    public void setNetworkType(String paramString) {
        this.NetworkType = paramString;
    }


    public void setPackgeName(String paramString) {
        this.PackgeName = paramString;
    }


    public void setProduct(String paramString) {
        this.Product = paramString;
    }


    public void setTags(String paramString) {
        this.Tags = paramString;
    }


    public void setThreadName(String name) {
        this.ThreadName = name;
    }

    public void setType(String paramString) {
        this.Type = paramString;
    }


    public void setUser(String paramString) {
        this.User = paramString;
    }


    public void setVersionCode(String paramString) {
        this.VersionCode = paramString;
    }


    public void setVersionName(String paramString) {
        this.VersionName = paramString;
    }
}
