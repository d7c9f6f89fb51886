/*
 * A read-only record of one execution log entry that joins build set, step and source fields. It
 * has no setters, so its values come only from reflective JSON mapping or stay at their defaults.
 */
package sil.ict.api;

import java.util.Date;

public class TIctExecLogItem {
	
	private String BsId;
	private String BsName;
	private String StId;
	private String StName;
	/**
	 * StType and StStatus stay raw ints, not enums, so any number the server sends is kept without
	 * the valueOf checks that throw on unknown codes.
	 */
	private int StType;
	private Date StCDate;
	private int StStatus;
	private int SourceId;
	private String SourceName;
	private String GroupId;
	public String getBsId() {
		return BsId;
	}
	public String getBsName() {
		return BsName;
	}
	public String getStId() {
		return StId;
	}
	public String getStName() {
		return StName;
	}
	public int getStType() {
		return StType;
	}
	public Date getStCDate() {
		return StCDate;
	}
	public int getStStatus() {
		return StStatus;
	}
	public int getSourceId() {
		return SourceId;
	}
	public String getSourceName() {
		return SourceName;
	}
	public String getGroupId() {
		return GroupId;
	}
	@Override
	public String toString() {
		return "TIctExecLogItem [BsId=" + BsId + ", BsName=" + BsName + ", StId=" + StId + ", StName=" + StName
				+ ", StType=" + StType + ", StCDate=" + StCDate + ", StStatus=" + StStatus + ", SourceId=" + SourceId
				+ ", SourceName=" + SourceName + ", GroupId=" + GroupId + "]";
	}

}
