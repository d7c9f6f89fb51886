/*
 * Maps ICTSrCloseType to and from its integer code in JSON for Gson: reading calls
 * ICTSrCloseType.valueOf on the element's int, and writing emits value() as a number.
 */
package sil.ict.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ICTSrCloseTypeSerializer implements JsonDeserializer<ICTSrCloseType>, JsonSerializer<ICTSrCloseType> {

	@Override
	public ICTSrCloseType deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// For example, 8 reads as Cancel and Cancel writes back as 8; any code other than 0 or 8
		// makes valueOf throw a plain RuntimeException, not a JsonParseException.
		return ICTSrCloseType.valueOf(element.getAsInt());
	}

	@Override
	public JsonElement serialize(ICTSrCloseType src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src.value());
	}

}
