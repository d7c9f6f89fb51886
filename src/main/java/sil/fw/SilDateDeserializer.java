package sil.fw;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads two layouts, with and without fractional seconds, and always writes the fractional form.
 */
public class SilDateDeserializer implements JsonDeserializer<Date>,JsonSerializer<Date> {

	/**
	 * SimpleDateFormat is not thread-safe, so each thread keeps its own instances.
	 */
	static ThreadLocal<SimpleDateFormat> SECONDS_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
	static ThreadLocal<SimpleDateFormat> MILLIS_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS"));
	
	@Override
	public Date deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		
		String date = element.getAsString();
		 
		try{
			if(date==null) return null;
			 	
			// A 19-character value such as "2024-01-02T03:04:05" has no fraction; any other length
			// is parsed with the ".SSS" pattern, its fraction cut or padded to three digits.
			if (date.length() == 19)
				return SECONDS_FORMAT.get().parse(date);
			else 
				return MILLIS_FORMAT.get().parse(date.length() < 20 ? date : (date + "000").substring(0, 23));
			 
		} catch(ParseException exp){
			// An unparsable date is logged and becomes null rather than failing the whole
			// response.
			System.err.println(exp.getMessage());
			return null;
		}
		
	}

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {

		return new JsonPrimitive(MILLIS_FORMAT.get().format(src));

	}
}
