package sil.fw;

import java.util.Base64;

// RO(RemoteObject) 방식에서 사용되는 유틸 메소드 
public class SilRoUtil {
	
	/**
	 * RO(RemoteObject) 방식의 응답 메시지 중 binary(서버 리턴 타입이 string)로
	 * 	전달된 값을 byte[] 로 변환한다.
	 * 
	 * 줄바꿈(CR+LF)으로 나뉜 문자열을 이어붙인 뒤 base64로 디코딩한다.
	 * 
	 * @param roJsonBinaryText
	 * @return
	 */
	public static byte[] jsonBinaryToBytes(String roJsonBinaryText) {
		
		// Removes CRLF line breaks before decoding. A bare LF is left in place and makes the
		// Base64 decoder reject the input.
		String[] lines = roJsonBinaryText.split("\r\n");
		return Base64.getDecoder().decode(String.join("", lines));
	}
	
}
