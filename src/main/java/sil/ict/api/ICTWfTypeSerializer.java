/*
 * Maps ICTWfType to and from its integer workflow code in JSON for Gson: reading uses
 * ICTWfType.valueOf on the element's int, and writing emits value().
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

public class ICTWfTypeSerializer implements JsonDeserializer<ICTWfType>, JsonSerializer<ICTWfType> {

	@Override
	public ICTWfType deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Only 1107, 1110 and 1115 are accepted, so 1110 reads as SystemExec; any other code
		// throws a RuntimeException.
		return ICTWfType.valueOf(element.getAsInt());
	}

	@Override
	public JsonElement serialize(ICTWfType src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src.value());
	}

}
