/*
 * Opens the question tapped in the service center list through the web helper. It passes the
 * question's url, title, brief and share image.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sydanor.yundaona.customer.client.bean.ServiceCenterQuestionBean;
import com.sydanor.yundaona.customer.client.helper.WebHelper;
import com.sydanor.yundaona.customer.client.ui.activity.ServiceCenterActivity;

public class ServiceCenterItemClickListener implements AdapterView.OnItemClickListener {
    private final ServiceCenterActivity activity;

    public ServiceCenterItemClickListener(ServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skip list header views when mapping to adapter entries
        int position1 = position - ServiceCenterActivity.getListView(activity).getHeaderViewsCount();
        // Taps on header rows give negative indices, and taps past the entries, such as a footer,
        // exceed the count; both are ignored. Example: with one header, position 3 maps to entry
        // 2.
        if (position1 >= 0 && position1 < ServiceCenterActivity.getAdapter(activity).getCount()) {
            ServiceCenterQuestionBean entity = ServiceCenterActivity.getAdapter(activity).entities.get(position1);
            WebHelper.openWeb(activity.mContext, entity.getUrl(), entity.getTitle(), entity.getBrief(), entity.getShareImage());
        }
    }
}
