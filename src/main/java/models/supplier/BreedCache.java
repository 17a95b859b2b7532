/*
 * Row in the tb_supapp_cache table holding a breed code and name together with a user id, each
 * mapped to the column named in its annotation; db_id from BaseEntity is the primary key.
 */
package models.supplier;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_supapp_cache")
public class BreedCache extends BaseEntity {

	@Column(name = "col_code")
	private String breedCode;

	@Column(name = "col_name")
	private String breedNameC;

	@Column(name = "col_userid")
	private String userId;

	public String getBreedCode() {
		return this.breedCode;
	}

	public String getBreedNameC() {
		return this.breedNameC;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setBreedCode(String breedCode) {
		this.breedCode = breedCode;
	}

	public void setBreedNameC(String breedNameC) {
		this.breedNameC = breedNameC;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
