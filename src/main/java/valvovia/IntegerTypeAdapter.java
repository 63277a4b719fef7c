/*
 * A JSON adapter that reads a number or a null and writes any Number back out. FACTORY registers
 * one shared instance built with precision 2.
 */
package valvovia;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

public final class IntegerTypeAdapter extends ValueAdapter {
	public static final AdapterRegistration FACTORY;
	public final int precision;

	static {
		final IntegerTypeAdapter adapter = new IntegerTypeAdapter(2);
		FACTORY = new AdapterRegistration(adapter, 0);
	}

	public IntegerTypeAdapter(int precision) {
		this.precision = precision;
	}

	@Override
	public final Object read(JsonTokenReader reader) throws MalformedJsonException {
		int token = reader.peek();
		int index = AttributeOperator.tokenIndex(token);
		// Token indices 5 and 6 are parsed as numbers using the stored precision. Index 8 consumes
		// a null and returns null. Any other index throws JsonSyntaxException naming the token and
		// the reader's path.
		if(index != 5 && index != 6) {
			if(index != 8) {
				throw new JsonSyntaxException("Expecting number, got: " + TextHelpers.tokenName(token) + "; at path " + reader.path(false));
			}

			reader.nextNull();
			return null;
		}

		return CommonUtils.parseJsonNumber(this.precision, reader);
	}

	@Override
	public final void write(JsonTokenWriter writer, Object value) throws IOException {
		writer.value(((Number)value));
	}
}
