/*
 * Subclasses TypeToken so Gson can read the menu reply as List<String>.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ServiceCenterTypeToken extends TypeToken<List<String>> {
	final ServiceCenterCallBack callback;

	ServiceCenterTypeToken(ServiceCenterCallBack callback) {
		this.callback = callback;
	}
}
