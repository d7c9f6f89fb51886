/*
 * A mutable bean for one source entry: module, revision, check-out and check-in details and test
 * dates. SourceType is an ICTSourceType enum, which ICTSourceTypeSerializer reads and writes as an
 * integer code once it is registered with Gson. Two helpers, isDir and getFullPath, derive values
 * from the stored fields, and toString lists every field.
 */
package sil.ict.api;

import java.util.Date;

public class TIctSource {

	private int ModuleId;
	private String ModulePath;
	private int SourceId;
	/**
	 * If JSON maps this field through ICTSourceTypeSerializer, a code that ICTSourceType.valueOf
	 * rejects fails the whole parse.
	 */
	private ICTSourceType SourceType;
	private String GroupId;
	private int SourceRev;
	private String SourcePath;
	private String SourceName;
	private String SourceCrc;
	private long SourceSize;
	private String CoUser;
	private String CoUserDpName;
	private Date CiDate;
	private String CiUserId;
	private String CiUserDpName;
	private String FortifyResult;
	private Date LastTestExecDate;
	
	/**
	 * The public no-arg constructor lets Gson, or a caller, create an empty instance and then fill
	 * it field by field or through the setters.
	 */
	public TIctSource() {}

	public int getModuleId() {
		return ModuleId;
	}

	public void setModuleId(int moduleId) {
		ModuleId = moduleId;
	}

	public String getModulePath() {
		return ModulePath;
	}

	public void setModulePath(String modulePath) {
		ModulePath = modulePath;
	}

	public int getSourceId() {
		return SourceId;
	}

	public void setSourceId(int sourceId) {
		SourceId = sourceId;
	}

	public ICTSourceType getSourceType() {
		return SourceType;
	}

	public void setSourceType(ICTSourceType sourceType) {
		SourceType = sourceType;
	}

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	public int getSourceRev() {
		return SourceRev;
	}

	public void setSourceRev(int sourceRev) {
		SourceRev = sourceRev;
	}

	public String getSourcePath() {
		return SourcePath;
	}

	public void setSourcePath(String sourcePath) {
		SourcePath = sourcePath;
	}

	public String getSourceName() {
		return SourceName;
	}

	public void setSourceName(String sourceName) {
		SourceName = sourceName;
	}

	public String getSourceCrc() {
		return SourceCrc;
	}

	public void setSourceCrc(String sourceCrc) {
		SourceCrc = sourceCrc;
	}

	public long getSourceSize() {
		return SourceSize;
	}

	public void setSourceSize(long sourceSize) {
		SourceSize = sourceSize;
	}

	public String getCoUser() {
		return CoUser;
	}

	public void setCoUser(String coUser) {
		CoUser = coUser;
	}

	public String getCoUserDpName() {
		return CoUserDpName;
	}

	public void setCoUserDpName(String coUserDpName) {
		CoUserDpName = coUserDpName;
	}

	public Date getCiDate() {
		return CiDate;
	}

	public void setCiDate(Date ciDate) {
		CiDate = ciDate;
	}

	public String getCiUserId() {
		return CiUserId;
	}

	public void setCiUserId(String ciUserId) {
		CiUserId = ciUserId;
	}

	public String getCiUserDpName() {
		return CiUserDpName;
	}

	public void setCiUserDpName(String ciUserDpName) {
		CiUserDpName = ciUserDpName;
	}

	/**
	 * This is a plain equality test, so a source whose type is still null counts as not a
	 * directory.
	 */
	public boolean isDir() {
		return SourceType == ICTSourceType.Dir;
	}

	public String getFullPath() {
		// Joins the two strings with nothing between them: "src/app/" and "Main.java" give
		// "src/app/Main.java", while "src/app" would give "src/appMain.java".
		return SourcePath + SourceName;
	}

	public String getFortifyResult() {
		return FortifyResult;
	}

	public void setFortifyResult(String fortifyResult) {
		FortifyResult = fortifyResult;
	}

	public Date getLastTestExecDate() {
		return LastTestExecDate;
	}

	public void setLastTestExecDate(Date lastTestExecDate) {
		LastTestExecDate = lastTestExecDate;
	}

	@Override
	public String toString() {
		// SourceType prints as the enum constant name, not the integer code used in JSON, and the
		// dates print through Date.toString in the JVM's default time zone.
		return "TIctSource [ModuleId=" + ModuleId + ", ModulePath=" + ModulePath + ", SourceId=" + SourceId
				+ ", SourceType=" + SourceType + ", GroupId=" + GroupId + ", SourceRev=" + SourceRev + ", SourcePath="
				+ SourcePath + ", SourceName=" + SourceName + ", SourceCrc=" + SourceCrc + ", SourceSize=" + SourceSize
				+ ", CoUser=" + CoUser + ", CoUserDpName=" + CoUserDpName + ", CiDate=" + CiDate + ", CiUserId="
				+ CiUserId + ", CiUserDpName=" + CiUserDpName + ", FortifyResult=" + FortifyResult
				+ ", LastTestExecDate=" + LastTestExecDate + "]";
	}
	
}
