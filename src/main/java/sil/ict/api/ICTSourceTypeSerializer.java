/*
 * Converts ICTSourceType to and from its integer code in JSON, so Gson reads and writes a number
 * rather than the constant name. Reading passes the element's int to ICTSourceType.valueOf, and
 * writing wraps value() in a JsonPrimitive, so the two calls must stay inverse for a value to
 * round-trip.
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

public class ICTSourceTypeSerializer implements JsonDeserializer<ICTSourceType>, JsonSerializer<ICTSourceType> {

	/* (non-Javadoc)
	 * @see com.google.gson.JsonDeserializer#deserialize(com.google.gson.JsonElement, java.lang.reflect.Type, com.google.gson.JsonDeserializationContext)
	 */
	@Override
	public ICTSourceType deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The type and context arguments are ignored, and an element that cannot be read as an int
		// makes getAsInt throw before the lookup.
		return ICTSourceType.valueOf(element.getAsInt());
	}

	/* (non-Javadoc)
	 * @see com.google.gson.JsonSerializer#serialize(java.lang.Object, java.lang.reflect.Type, com.google.gson.JsonSerializationContext)
	 */
	@Override
	public JsonElement serialize(ICTSourceType src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src.value());
	}

}
