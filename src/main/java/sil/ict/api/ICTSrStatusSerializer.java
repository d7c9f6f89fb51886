/*
 * Maps ICTSrStatus to and from its integer code in JSON for Gson: reading looks the element's int
 * up with ICTSrStatus.valueOf, and writing emits value() as a number.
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

public class ICTSrStatusSerializer implements JsonDeserializer<ICTSrStatus>, JsonSerializer<ICTSrStatus> {

	@Override
	public ICTSrStatus deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The accepted codes are -1, 1, 16 and 32, so 16 reads as Closed; any other number throws
		// a RuntimeException from valueOf.
		return ICTSrStatus.valueOf(element.getAsInt());
	}

	@Override
	public JsonElement serialize(ICTSrStatus src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src.value());
	}

}
