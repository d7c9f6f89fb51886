package sil.ict.api;

/**
 * Workflow type numbers; only 1107, 1110 and 1115 map to a constant.
 */
public enum ICTWfType {
	
	TestResult(1107), SystemExec(1110), EmergExec(1115);
	
	private int wfType;
	
	ICTWfType(int wfType) {
		this.wfType = wfType;
	}
	
	/**
	 * get the internal workflow type number
	 * @return
	 */
	public int value() {
		return wfType;
	}
	
	/**
	 * get the WF type instance by value
	 * @param wfType
	 * @return
	 */
	public static ICTWfType valueOf(int wfType) {
		switch (wfType) {
		case 1107: return TestResult;
		case 1110: return SystemExec;
		case 1115: return EmergExec;
		// Unknown numbers throw, so a new server workflow type fails parsing until added here.
		default: throw new RuntimeException("unsupported workflow type: " + wfType);
		}
	}

}
