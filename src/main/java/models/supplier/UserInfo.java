/*
 * Maps the user to the xUtils table tb_userinfo with one column per annotated field. The getters
 * are read-only except for the token, which can be replaced with setToken.
 */
package models.supplier;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The logged-in user as GET /user returns it; saved so that the session survives a restart.
 * The auths are checked at login only and are not stored.
 */
@Table(name = "tb_userinfo")
public class UserInfo extends BaseEntity {

	@Column(name = "col_id")
	private String id;

	@Column(name = "col_name")
	private String name;

	@Column(name = "col_phone")
	private String phone;

	@Column(name = "col_type")
	private String type;

	@Column(name = "col_token")
	private String token;

	/**
	 * Has no Column annotation, so a user read back from the table has a null list and hasAuths
	 * returns false.
	 */
	private List<String> auths;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getType() {
		return type;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * A null list and an empty list both count as no auths.
	 */
	public boolean hasAuths() {
		return auths != null && !auths.isEmpty();
	}
}
