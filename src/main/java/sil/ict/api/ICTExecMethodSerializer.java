/*
 * Converts ICTExecMethod to and from a bare JSON number for the shared Gson built by GsonFactory.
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

public class ICTExecMethodSerializer 
	implements JsonDeserializer<ICTExecMethod>, JsonSerializer<ICTExecMethod> {

	@Override
	public ICTExecMethod deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {

		// A code outside 0 to 2 makes valueOf throw a RuntimeException, which aborts the whole
		// parse.
		return ICTExecMethod.valueOf(element.getAsInt());
	}

	@Override
	public JsonElement serialize(ICTExecMethod src, Type typeOfSrc, JsonSerializationContext context) {
		// Writes Scheduled as 1, the reverse of deserialize.
		return new JsonPrimitive(src.value());
	}

	
	
}
