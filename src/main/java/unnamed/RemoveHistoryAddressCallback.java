/*
 * OkHttp callback for the removal request sent from HistoryAddressIntentService. Both outcomes are
 * only logged, and nothing is passed back to the service.
 */
package unnamed;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.sydanor.yundaona.customer.client.server.HistoryAddressIntentService;

import java.io.IOException;

/**
 * Raw reply of a history address removal; only logged, the list already dropped the row.
 */
public class RemoveHistoryAddressCallback implements Callback {
    final HistoryAddressIntentService service;

    public RemoveHistoryAddressCallback(HistoryAddressIntentService service) {
        this.service = service;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // A network failure logs the exception together with a fixed message.
        Logger.e(e, "remove history address failed");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // string() reads the whole body into memory, and the body cannot be read again after this.
        Logger.i("remove history address: " + response.body().string());
    }
}
