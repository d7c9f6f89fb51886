package sil.ict.api;

/**
 * Close type codes exchanged with the server; only 0 and 8 are recognised.
 */
public enum ICTSrCloseType {

	Normal(0), Cancel(8)
	;
	
	private int closeType;
	
	/**
	 * constructor
	 * @param closeType
	 */
	ICTSrCloseType(int closeType) {
		this.closeType = closeType;
	}
	
	/**
	 * get the internal close type value
	 * @return
	 */
	public int value() {
		return this.closeType;
	}
	
	/**
	 * get SR close type by internal close type
	 * @param closeType
	 * @return
	 */
	public static ICTSrCloseType valueOf(int closeType) {
		switch (closeType) {
		case 0: return Normal;
		case 8: return Cancel;
		// Unknown codes throw instead of returning null, so callers never see a null close type.
		default: throw new RuntimeException("unsupported close type: " + closeType);
		}
	}

}
