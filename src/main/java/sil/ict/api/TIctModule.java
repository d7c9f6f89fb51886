/*
 * A read-only module record, filled from JSON, whose getModuleName derives a short name from the
 * slash-separated ModulePath.
 */
package sil.ict.api;

public class TIctModule {

	private int ModuleId;
	private String ModulePath;
	private boolean IsGroup;
	private boolean IsProframe;
	private int ApprCtrlVal;
	
	public int getModuleId() {
		return ModuleId;
	}
	
	public String getModuleName() {
		// Returns the last segment only when the split yields more than one part: "a/b/c" gives
		// "c" and "a/b/" gives "b" because split drops trailing empty strings, but "abc" with no
		// slash gives "" rather than "abc".
		String[] s = ModulePath.split("/");
		return s.length > 1 ? s[s.length - 1] : "";
	}
	
	public String getModulePath() {
		return ModulePath;
	}
	
	public boolean isGroup() {
		return IsGroup;
	}
	
	public boolean isProframe() {
		return IsProframe;
	}
	
	public int getApprCtrlVal() {
		return ApprCtrlVal;
	}

	@Override
	public String toString() {
		return "TIctModule [ModuleId=" + ModuleId + ", ModulePath=" + ModulePath + ", IsGroup=" + IsGroup
				+ ", IsProframe=" + IsProframe + ", ApprCtrlVal=" + ApprCtrlVal + "]";
	}
	
}
