package sil.fw;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SIL Server 와 통신하는 SilClient
 * 
 */
public class SilClient {
	/**
	 * Protocol version written into every request body.
	 */
	private static final String VERSION = "1.1";
	
	private static final Gson GSON = GsonFactory.getGson();
	
	private String baseUrl;
	private String apiKey;
	private String encoding;
	
	/**
	 * SilClient를 생성한다.
	 * 
	 * 문자열 인코딩은 "UTF-8"로 설정 
	 * 
	 * @param baseUrl SIL Server Url (예, http://localhost:8080/SilSrv/)
	 * @param apiKey Key (예, YOUR-API-KEY)
	 */
	public SilClient(String baseUrl, String apiKey) {
		this(baseUrl, apiKey, "UTF-8");
	}
	
	/**
	 * SilClient를 생성한다.
	 * 
	 * @param baseUrl SIL Server Url (예, http://localhost:8080/SilSrv/)
	 * @param apiKey Key (예, YOUR-API-KEY)
	 * @param encoding 문자열 인코딩 (문자열로 변환할 때 사용됨)
	 */
	public SilClient(String baseUrl, String apiKey, String encoding) {
		if (!baseUrl.endsWith("/"))
			baseUrl += "/";
		
		baseUrl += "JSON";
		
		this.baseUrl = baseUrl;
		this.apiKey = apiKey;
		this.encoding = encoding;
	}
	
	
	/**
	 * SIL Server Method 를 호출한다.
	 * 
	 * @param method not nullable. "serviceName.method" 규칙으로 작성 Ex: ICTService.GetSourceList
	 * @param param nullable.
	 * @param classOfT not nullable
	 * @return
	 * @throws IOException 
	 */
	public <T extends SilResponse<?>> T request(String method, Map<String, Object> param, Class<T> classOfT) throws IOException {
		HttpURLConnection con = null;
	
		try {
			
			// Runs only for https URLs and, because of the trustManagerInstalled guard, at most once per
			// JVM; it replaces the process-wide default socket factory.
			if (baseUrl.startsWith("https://")) {
				installTrustManager();
			}
			
			con = (HttpURLConnection)new URL(baseUrl).openConnection();
			con.setRequestMethod("POST");
			// Every request carries the API key in this header.
			con.setRequestProperty("x-sil-access-key", apiKey);
			con.setDoOutput(true);
			
			// request message를 전송한다.
			OutputStreamWriter osw = null;
			try {
				
				// The request body is written in the configured encoding, and the response is
				// decoded with the same one.
				osw = new OutputStreamWriter(con.getOutputStream(), encoding);
				
				// request 메시지 생성(json)
				String reqMsg = GSON.toJson(new SilRequest(VERSION, method, param));
				osw.write(reqMsg);
				osw.flush();
				
			} finally {
				if (osw != null)
					osw.close();
			}
			
			// 서버 응답 읽기
			BufferedReader isr = null;
			try {
				
				// 서버 응답 오류 처리
				if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
					
					InputStream errStream = con.getErrorStream();
					// Some failures come with no error body, in which case only the status code is
					// reported.
					if (errStream == null)
						throw new SilServerException("server response code: " + con.getResponseCode());
					
					isr = new BufferedReader(new InputStreamReader(errStream, encoding));
					
					// 오류 메시지 읽기 (json)
					String errText = String.join("\n", isr.lines().collect(Collectors.toList()));
					try {
						
						SilErrorResponse err = GSON.fromJson(errText, SilErrorResponse.class);
						
						// This throw is caught by the catch below and rewrapped with the same
						// message. A body that does not parse, or has no error field, also lands
						// there.
						throw new SilServerException(err.error.message);
						
					} catch (Exception e) {
						throw new SilServerException(e.getMessage(), e);
					}
					
				}
				
				// 정상 응답 읽기
				isr = new BufferedReader(new InputStreamReader(con.getInputStream(), encoding));
				
				// 응답 메시지 파싱
				return GSON.fromJson(isr, classOfT);
				
			} finally {
				if (isr != null)
					isr.close();
			}
			
		} finally {
			if (con != null)
				con.disconnect();
		}
	
	}

	
	/**
	 * Shape of the error body: {"error":{"name":..,"code":..,"message":..}}.
	 */
	class SilErrorResponse extends SilResponse {
		class SilError {
			String name;
			String code;
			String message;
		}

		SilError error;
	}
	
	
	
	// SSL 인증서 오류 문제 해결을 위한 코드
	private static boolean trustManagerInstalled = false;
	/**
	 * Installs an SSLContext whose trust manager passes every check to the platform default trust
	 * manager.
	 */
	static void installTrustManager() {
		
		if (trustManagerInstalled)
			return;  // 한번만 실행
		
		try {
			TrustManager[] trustManagers = { new DelegatingTrustManager() };
		    SSLContext sc = SSLContext.getInstance("SSL");
		    sc.init(null, trustManagers, null);
		    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		}
	    catch (Exception e) {
	    	throw new RuntimeException(e);
	    }

	    trustManagerInstalled = true;
	}
	
	/**
	 * Looks up the JVM default X509 trust manager on each call; no result, or a lookup failure,
	 * becomes a CertificateException.
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager t : tmf.getTrustManagers()) {
				if (t instanceof X509TrustManager)
					return (X509TrustManager) t;
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("no default X509TrustManager");
	}
	
	
	/**
	 * Every method delegates to defaultTrustManager(), so acceptance follows the default trust
	 * store.
	 */
	static class DelegatingTrustManager implements TrustManager, X509TrustManager { 

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			try {
				return defaultTrustManager().getAcceptedIssuers();
			} catch (CertificateException e) {
				// When no default manager is available, an empty issuer list is returned instead
				// of an error.
				return new X509Certificate[0];
			}
		}
	 
	    public boolean isServerTrusted(X509Certificate[] certs) {
	    	try {
	    		// certs[0] must exist; an empty array throws, which is caught and returned as
	    		// false.
	    		defaultTrustManager().checkServerTrusted(certs, certs[0].getPublicKey().getAlgorithm());
	    		return true;
	    	} catch (Exception e) {
	    		return false;
	    	}
	    }
	    
	    public boolean isClientTrusted(X509Certificate[] certs) {
	    	try {
	    		defaultTrustManager().checkClientTrusted(certs, certs[0].getPublicKey().getAlgorithm());
	    		return true;
	    	} catch (Exception e) {
	    		return false;
	    	}
	    }
	 
	    @Override
	    public void checkServerTrusted(X509Certificate[] certs, String authType)
	            throws CertificateException {
	      defaultTrustManager().checkServerTrusted(certs, authType);
	    }
	    
	    @Override
	    public void checkClientTrusted(X509Certificate[] certs, String authType)
	            throws CertificateException {
	      defaultTrustManager().checkClientTrusted(certs, authType);
	    }
	 }

	
	
}
