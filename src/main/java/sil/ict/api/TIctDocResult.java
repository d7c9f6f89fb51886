package sil.ict.api;

/**
 * Workflow IDs returned after a document request; fields are only filled by deserialization, as
 * there are no setters.
 */
public class TIctDocResult {

	private int WF_G_ID;
	private int WF_ID;
	
	/**
	 * get Workflow group ID
	 * @return
	 */
	public int getWfGId() {
		return this.WF_G_ID;
	}
	
	/**
	 * get Workflow ID
	 */
	public int getfId() {
		return this.WF_ID;
	}

	@Override
	public String toString() {
		return "TIctDocResult [WF_G_ID=" + WF_G_ID + ", WF_ID=" + WF_ID + "]";
	}
	
}
