/*
 * Mirrors the JSON reply; getFetchedResult returns result.Result and throws NullPointerException
 * when the reply has no result.
 */
package sil.fw;

/**
 * SIL Server 응답 메시지
 * 
 */
public class SilResponse<T> {

	class SilResponseResult<R> {
		R Result; 
	}
	
	String version;
	String id;
	SilResponseResult<T> result;

	public T getFetchedResult() {
		
		return result.Result;
	}
	
}
