/*
 * Shows a static VIP sign-up tip screen; initData only sets the title.
 */
package supplier.newfuc1.vip;

import com.ralsavan.supplier.app.R;

import org.xutils.view.annotation.ContentView;

import supplier.context.BaseActivity;

@ContentView(R.layout.activity_vip_tips)
public class OpenVipTipActivity extends BaseActivity {
    @Override
    public void initData() {
        setTitle("开通会员/VIP提示");
    }

}
