/*
 * Serializable holder for one update: version number, download URL, the long description shown by
 * UpdateDialog and a required flag. Being Serializable lets it be put into an Intent or Bundle.
 */
package ui.updater;

import java.io.Serializable;

/**
 * 更新信息
 */
public class UpdateInfo implements Serializable {
    private int Version;
    private String Url;
    private String LongDesc;
    private boolean Required;

    public String getLongDesc() {
        return LongDesc;
    }

    public String getUrl() {
        return Url;
    }

    public int getVersion() {
        return Version;
    }

    public boolean isRequired() {
        return Required;
    }

    public void setLongDesc(String longDesc) {
        LongDesc = longDesc;
    }

    public void setRequired(boolean required) {
        Required = required;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setVersion(int version) {
        Version = version;
    }
}
