package sil.fw;

import java.io.IOException;
import java.util.Map;

/**
 * SIL Service Class 를 생성할 때 이 클래스를 상속하여 만든다.
 *
 */
public abstract class AbstractSilService {
	
	/**
	 * Shared by every call this service makes; the service never creates or closes it.
	 */
	private SilClient client;

	public AbstractSilService(SilClient client) {
		this.client = client;
	}
	
	/**
	 * Prefix of every operation name, so "ICTService" with method "GetModuleList" is sent as
	 * "ICTService.GetModuleList".
	 */
	protected abstract String getServiceName();
	
	
	/**
	 * Service의 메소드를 호출하고 응답을 읽는다. 
	 * 
	 * 실제 SIL Server로 요청을 보내는 실제 메소드이다.
	 * 
	 * @param method 서비스 메소드 이름
	 * @param param 요청 파라미터
	 * @param responseClass 응답 클래스 (SilResponse 의 자식 클래스)
	 * @return
	 */
	protected <T> T Invoke(String method, Map<String, Object> param, Class responseClass) {
		// SilClient.request 메소드는 SilReponse의 자식 클래스만 받는다. 
		// 따라서 여기서 다시 근본? 클래스로 캐스팅하여 T가 반환될 수 있도록 한다.
		
		String opName = getServiceName() + "." + method;
		
		// An IOException is rethrown unchecked, unwrapping one level of cause when present so
		// callers see the underlying error rather than the wrapper.
		try {
			// The raw cast lets the concrete response subclass be read back as SilResponse<T>, so
			// the fetched result comes out typed as T for the caller to cast.
			SilResponse<T> response = (SilResponse)client.request(opName, param, responseClass);
			return response.getFetchedResult();
		} catch (IOException e) {
			if (e.getCause() == null)  
				throw new RuntimeException(e);
			else 
				throw new RuntimeException(e.getCause());
		}
	}
	
}
