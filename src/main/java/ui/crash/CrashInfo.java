/*
 * Holds one crash report as plain string fields. buildCrashReport fills them through the setters
 * and turns the object into JSON with Gson. Gson reads the fields directly, so field names become
 * the JSON keys and the getters play no part in that.
 */
package ui.crash;

import java.io.Serializable;

/**
 * Serializable, so an instance can also be put into a Bundle or an Intent extra.
 */
public class CrashInfo implements Serializable {

    /**
     * Name of the thread that threw, from Thread.getName.
     */
    private String ThreadName;
    private String Application;
    private String PackgeName;
    /**
     * Holds the integer versionCode as its decimal text; stays null if the package lookup failed.
     */
    private String VersionCode;
    private String VersionName;
    /**
     * A type label such as "WIFI" or "MOBILE", or a bare number such as "-1" when no network is
     * usable.
     */
    private String NetworkType;
    /**
     * Board through User copy the matching android.os.Build constants.
     */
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
    /**
     * Build.ID, the build label, not an id of this report.
     */
    private String Id;
    private String Manufacturer;
    private String Product;
    private String Tags;
    private String Type;
    private String User;
    /**
     * Exception message only; null when the throwable had none.
     */
    private String Exception;
    /**
     * Full printStackTrace text, including any "Caused by" chains.
     */
    private String ExceptionDetails;

    /**
     * Getters map one-to-one onto the fields with no checks; a null field is returned as null.
     */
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


    /**
     * The spelling follows the field; renaming the field would also rename its JSON key.
     */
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

    /**
     * Setters store the value as given, with no trimming or defaulting.
     */
    public void setApplication(String application) {
        this.Application = application;
    }


    public void setBoard(String board) {
        this.Board = board;
    }


    public void setBootLoader(String bootLoader) {
        this.BootLoader = bootLoader;
    }


    public void setBrand(String brand) {
        this.Brand = brand;
    }


    public void setCpuABI(String cpuABI) {
        this.CpuABI = cpuABI;
    }


    public void setCpuABI2(String cpuABI2) {
        this.CpuABI2 = cpuABI2;
    }


    public void setDevice(String device) {
        this.Device = device;
    }


    public void setDisplay(String display) {
        this.Display = display;
    }


    public void setException(String exception) {
        this.Exception = exception;
    }


    public void setExceptionDetails(String exceptionDetails) {
        this.ExceptionDetails = exceptionDetails;
    }


    public void setFingerPrint(String fingerPrint) {
        this.FingerPrint = fingerPrint;
    }


    public void setHardware(String hardware) {
        this.Hardware = hardware;
    }


    public void setHost(String host) {
        this.Host = host;
    }


    public void setId(String id) {
        this.Id = id;
    }


    public void setManufacturer(String manufacturer) {
        this.Manufacturer = manufacturer;
    }


    public void setNetworkType(String networkType) {
        this.NetworkType = networkType;
    }


    public void setPackgeName(String packgeName) {
        this.PackgeName = packgeName;
    }


    public void setProduct(String product) {
        this.Product = product;
    }


    public void setTags(String tags) {
        this.Tags = tags;
    }


    /**
     * The parameter name differs from the field, but the value lands in ThreadName.
     */
    public void setThreadName(String name) {
        this.ThreadName = name;
    }

    public void setType(String type) {
        this.Type = type;
    }


    public void setUser(String user) {
        this.User = user;
    }


    public void setVersionCode(String versionCode) {
        this.VersionCode = versionCode;
    }


    public void setVersionName(String versionName) {
        // Holds PackageInfo.versionName, which can itself be null.
        this.VersionName = versionName;
    }
}
