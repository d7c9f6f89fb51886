/*
 * A build set as a mutable bean: an id, a name and an array of TIctSource entries, with a
 * multi-line toString for logging.
 */
package sil.ict.api;

public class TIctBuildSet {

	private String Id;
	private String Name;
	private TIctSource[] SourceList;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public TIctSource[] getSourceList() {
		return SourceList;
	}
	public void setSourceList(TIctSource[] sourceList) {
		SourceList = sourceList;
	}
	
	@Override
	public String toString() {
		// A null list gives an empty array, so the output becomes "SourceList=" followed by two
		// line breaks; otherwise each source prints on its own line, indented four spaces.
		String[] s = new String[this.SourceList == null ? 0 : this.SourceList.length];
		if (this.SourceList != null) for (int i = 0; i < this.SourceList.length; ++i) s[i] = "    " + this.SourceList[i].toString();
		return "TIctBuildSet [Id=" + this.Id + ", Name=" + this.Name + ", SourceList=\n" + String.join("\n", s) + "\n]";
	}
	
}
