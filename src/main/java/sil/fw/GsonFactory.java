/*
 * Builds one Gson in the static initializer with the date and ICT enum adapters registered, then
 * returns that same instance from every getGson call, so SilClient and ICTService read and write
 * JSON with identical rules.
 */
package sil.fw;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import sil.ict.api.ICTExecMethod;
import sil.ict.api.ICTExecMethodSerializer;
import sil.ict.api.ICTSourceType;
import sil.ict.api.ICTSourceTypeSerializer;
import sil.ict.api.ICTSrCloseType;
import sil.ict.api.ICTSrCloseTypeSerializer;
import sil.ict.api.ICTSrStatus;
import sil.ict.api.ICTSrStatusSerializer;
import sil.ict.api.ICTWfType;
import sil.ict.api.ICTWfTypeSerializer;

/**
 * Gson 라이브러리를 생성하는 factory 
 * 
 */
public class GsonFactory {
	
	private static final Gson GSON;
	
	static {
		GsonBuilder builder = new GsonBuilder();
		
		// Dates are read with or without a millisecond fraction but always written with three
		// millisecond digits by SilDateDeserializer.
		builder.registerTypeAdapter(Date.class, new SilDateDeserializer());
		builder.registerTypeAdapter(ICTSourceType.class, new ICTSourceTypeSerializer());
		builder.registerTypeAdapter(ICTWfType.class, new ICTWfTypeSerializer());
		builder.registerTypeAdapter(ICTSrStatus.class, new ICTSrStatusSerializer());
		builder.registerTypeAdapter(ICTExecMethod.class, new ICTExecMethodSerializer());
		builder.registerTypeAdapter(ICTSrCloseType.class, new ICTSrCloseTypeSerializer());
		
		GSON = builder.create();
	}
	
	/**
	 * GSON 인스턴스를 반환한다.
	 * 
	 * 반환된 GSON 인스턴스는 다음 작업이 미리 설정되어 있다.
	 * 	<li>열거형 serializer 등록 
	 * 
	 * @return
	 */
	public static Gson getGson() {
		return GSON;
	}
	
}
