/*
 * Subclassing TypeToken fixes List<String> as the type Gson reads the menu reply into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewMainServiceCenterTypeToken extends TypeToken<List<String>> {
	final NewMainServiceCenterCallBack callback;

	NewMainServiceCenterTypeToken(NewMainServiceCenterCallBack callback) {
		this.callback = callback;
	}
}
