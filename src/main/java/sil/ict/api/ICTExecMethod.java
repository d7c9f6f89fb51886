/*
 * Maps the three execution methods to wire codes 0, 1 and 2; valueOf(int) throws a
 * RuntimeException for any other code.
 */
package sil.ict.api;

public enum ICTExecMethod {
	
	Instant(0),
	Scheduled(1),
	Manual(2);
	
	private int method;
	
	private ICTExecMethod(int method) {
		this.method = method;
	}
	
	public int value() {
		return this.method;
	}
	
	public static ICTExecMethod valueOf(int method) {
		switch (method) {
		case 0 : return Instant;
		case 1 : return Scheduled;
		case 2 : return Manual;
		default : throw new RuntimeException("unsupported exec method: " + method);
		}
	}
	
	
}
