package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 定制一个TypeToken类，其内部泛型为Map
 */
public final class MapTypeToken extends TypeToken<Map<?, ?>> {
}
