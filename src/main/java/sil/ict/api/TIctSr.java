/*
 * A single SR record as a mutable bean: each of its six fields has a matching getter and setter,
 * and toString lists them all in declaration order.
 */
package sil.ict.api;

import java.util.Date;

public class TIctSr {

	private String CsrNo;
	private String WrTaskCode;
	private String ReqUserId;
	private String Subject;
	/**
	 * The getter and setter pass the same Date instance, so changing it through a caller's
	 * reference also changes this record.
	 */
	private Date DueDate;
	private String DevUserId;
	
	/**
	 * A caller can build an empty record with this constructor and fill it through the setters;
	 * every field starts as null.
	 */
	public TIctSr() {}

	public String getCsrNo() {
		return CsrNo;
	}

	public void setCsrNo(String csrNo) {
		CsrNo = csrNo;
	}

	public String getWrTaskCode() {
		return WrTaskCode;
	}

	public void setWrTaskCode(String wrTaskCode) {
		WrTaskCode = wrTaskCode;
	}

	public String getReqUserId() {
		return ReqUserId;
	}

	public void setReqUserId(String reqUserId) {
		ReqUserId = reqUserId;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public Date getDueDate() {
		return DueDate;
	}

	public void setDueDate(Date dueDate) {
		DueDate = dueDate;
	}

	public String getDevUserId() {
		return DevUserId;
	}

	public void setDevUserId(String devUserId) {
		DevUserId = devUserId;
	}

	/**
	 * Null fields print as "null", and DueDate prints through Date.toString in the JVM's default
	 * time zone.
	 */
	@Override
	public String toString() {
		return "TIctSr [CsrNo=" + CsrNo + ", WrTaskCode=" + WrTaskCode + ", ReqUserId=" + ReqUserId + ", Subject="
				+ Subject + ", DueDate=" + DueDate + ", DevUserId=" + DevUserId + "]";
	}

}
