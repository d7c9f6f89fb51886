/*
 * Carries the version, method name and params that SilClient serializes as the JSON request body.
 */
package sil.fw;

/**
 * SIL Server로 전송할 request message
 */
public class SilRequest {
	String version;
	String method;
	Object params;
	
	public SilRequest(String version, String method, Object params) {
		this.version = version;
		this.method = method;
		this.params = params;
	}
	
}
