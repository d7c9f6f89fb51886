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
	 * SimpleDateFormat is not thread-safe, and these shared static instances are used without
	 * locking.
	 */
	static SimpleDateFormat SDF1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	static SimpleDateFormat SDF2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S");
	
	@Override
	public Date deserialize(JsonElement element, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
		
		String date = element.getAsString();
		 
		try{
			if(date==null) return null;
			 	
			// A 19-character value such as "2024-01-02T03:04:05" has no fraction; any other length
			// is parsed with the ".S" pattern.
			if (date.length() == 19)
				return SDF1.parse(date);
			else 
				return SDF2.parse(date);
			 
		} catch(ParseException exp){
			// An unparsable date is logged and becomes null rather than failing the whole
			// response.
			System.err.println(exp.getMessage());
			return null;
		}
		
	}

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {

		return new JsonPrimitive(SDF2.format(src));

	}
}
