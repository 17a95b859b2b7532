/*
 * Holds one release's details: name, long description, URL, date value, ids, an int version
 * number, a type string and a required flag.
 */
package models.supplier;

public class VersionInfo extends BaseEntity {

	private String longDesc;

	private String name;

	/**
	 * A primitive boolean, so it reads false unless setRequired(true) is called; its accessor is
	 * isRequired rather than getRequired.
	 */
	private boolean required;

	private String url;

	/**
	 * Kept as a raw long; no unit or conversion is applied here.
	 */
	private long vdate;

	private int verId;

	private int version;

	private String vtype;

	public String getLongDesc() {
		return this.longDesc;
	}

	public String getName() {
		return this.name;
	}

	public String getUrl() {
		return this.url;
	}

	public long getVdate() {
		return this.vdate;
	}

	public int getVerId() {
		return this.verId;
	}

	public int getVersion() {
		return this.version;
	}

	public String getVtype() {
		return this.vtype;
	}

	public boolean isRequired() {
		return this.required;
	}

	public void setLongDesc(String longDesc) {
		this.longDesc = longDesc;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVdate(long vdate) {
		this.vdate = vdate;
	}

	public void setVerId(int verId) {
		this.verId = verId;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}
}
