/*
 * A mutable bean for an emergency set record: ids, names, selection and deletion flags and a
 * creation date, each with a getter and setter, plus a toString that prints every field.
 */
package sil.ict.api;

import java.util.Date;

public class TIctEmergSet {

	/**
	 * The capitalised field names are kept as declared; under Gson's default field naming they are
	 * the JSON keys, so renaming a field changes the format read and written.
	 */
	private int Id;
	private String Name;
	private String UserId;
	private String UserName;
	private String UserDpName;
	private boolean IsSelected;
	private boolean IsDeleted;
	private Date CDate;
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserDpName() {
		return UserDpName;
	}
	public void setUserDpName(String userDpName) {
		UserDpName = userDpName;
	}
	/**
	 * The accessor pair for IsSelected drops the Is prefix (isSelected, setSelected), so bean
	 * tools see a property named selected.
	 */
	public boolean isSelected() {
		return IsSelected;
	}
	public void setSelected(boolean isSelected) {
		IsSelected = isSelected;
	}
	/**
	 * This pair keeps the prefix (isIsDeleted, setIsDeleted), so bean tools see the property as
	 * isDeleted.
	 */
	public boolean isIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(boolean isDeleted) {
		IsDeleted = isDeleted;
	}
	/**
	 * The getter and setter hand over the same mutable Date instance; a date read from the server
	 * can be tested with SilServiceUtil.isNullDate.
	 */
	public Date getCDate() {
		return CDate;
	}
	public void setCDate(Date cDate) {
		CDate = cDate;
	}
	@Override
	public String toString() {
		return "TIctEmergSet [Id=" + Id + ", Name=" + Name + ", UserId=" + UserId + ", UserName=" + UserName
				+ ", UserDpName=" + UserDpName + ", IsSelected=" + IsSelected + ", IsDeleted=" + IsDeleted + ", CDate="
				+ CDate + "]";
	}
	
}
