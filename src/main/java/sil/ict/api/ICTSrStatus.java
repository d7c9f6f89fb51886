package sil.ict.api;

/**
 * SR status codes; NotRegistered uses -1, so the range is not just positive values.
 */
public enum ICTSrStatus {
	
	NotRegistered(-1), Opened(1), Closed(16), Cancled(32);
	
	private int status;
	
	/**
	 * constructor
	 * @param status
	 */
	ICTSrStatus(int status) {
		this.status = status;
	}
	
	/**
	 * get the internal status value
	 * @return
	 */
	public int value() {
		return this.status;
	}
	
	/**
	 * get the instance of SR status by internal value
	 * @param status
	 * @return
	 */
	public static ICTSrStatus valueOf(int status) {
		switch (status) {
		case -1: return NotRegistered;
		case 1: return Opened;
		case 16: return Closed;
		case 32: return Cancled;
		// Unknown status codes throw rather than defaulting to NotRegistered.
		default: throw new RuntimeException("unsupported status type: " + status);
		}
	}

}
