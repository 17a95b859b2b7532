/*
 * Row in the tb_lginfo table holding a username, password, device identifier and device type,
 * keyed by the inherited db_id. Each field maps to the column named in its @Column annotation, and
 * the getters and setters pass values through unchanged.
 */
package models.supplier;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_lginfo")
public class LoginInfo extends BaseEntity {

    @Column(name = "user_name")
    private String username;

    @Column(name = "password")
    private String password;

    @Column(name = "dev_imei")
    private String devImei;

    @Column(name = "dev_type")
    private String devType;

    public String getDevImei() {
        return devImei;
    }

    public String getDevType() {
        return devType;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setDevImei(String devImei) {
        this.devImei = devImei;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
