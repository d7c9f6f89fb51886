/*
 * Maps source kinds to server codes Dir 2, SilRes 1 and PFRes 8; ICTService sends value() as
 * SourceType.
 */
package sil.ict.api;

/**
 * 소스의 종류 열거형
 */
public enum ICTSourceType {
	
	Dir(2), // 디렉토리
	SilRes(1), // SIL 소스코드
	PFRes(8);  // 리소스
	
	private int sourceType;
	
	private ICTSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
	
	public int value() {
		return this.sourceType;
	}
	
	/**
	 * Codes other than 1, 2 and 8 throw a RuntimeException.
	 */
	public static ICTSourceType valueOf(int sourceType) {
		switch (sourceType) {
		case  1: return SilRes;
		case  2: return Dir;
		case  8: return PFRes;
		default : throw new RuntimeException("unsupported source type: " + sourceType);
		}
	}
	
}
