/*
 * Holds one announcement record: title, content, link URL and the group it is filed under, with
 * the inherited db_id as its storage key.
 */
package models.supplier;

public class Announcement extends BaseEntity {

	/**
	 * Boxed Integer, so it stays null when no group is set, while id defaults to 0.
	 */
	private Integer GroupId;
	private String GroupName;
	private int id;
	private String vcontent;
	private String vlinkUrl;
	private String vtitle;

	public Integer getGroupId()
	{
		return this.GroupId;
	}

	public String getGroupName()
	{
		return this.GroupName;
	}

	public int getId()
	{
		return this.id;
	}

	public String getVcontent()
	{
		return this.vcontent;
	}

	public String getVlinkUrl()
	{
		return this.vlinkUrl;
	}

	public String getVtitle()
	{
		return this.vtitle;
	}

	public void setGroupId(Integer GroupId)
	{
		this.GroupId = GroupId;
	}

	public void setGroupName(String GroupName)
	{
		this.GroupName = GroupName;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setVcontent(String vcontent)
	{
		this.vcontent = vcontent;
	}

	public void setVlinkUrl(String vlinkUrl)
	{
		this.vlinkUrl = vlinkUrl;
	}

	public void setVtitle(String vtitle)
	{
		this.vtitle = vtitle;
	}
}
