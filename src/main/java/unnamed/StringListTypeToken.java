/*
 * Gson type token that keeps List<String> at runtime despite erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {
}
