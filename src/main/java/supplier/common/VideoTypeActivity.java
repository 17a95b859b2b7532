/*
 * Offers a choice of video categories; each choice opens VideoIntroActivity for that category.
 */
package supplier.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import org.xutils.view.annotation.ContentView;

import supplier.context.BaseActivity;

/**
 * 视频分类
 */
@ContentView(R.layout.activity_common_videotype)
public class VideoTypeActivity extends BaseActivity {

	/**
	 * Reads the clicked view's tag as the category code and passes it as the "Tag" extra. A
	 * non-TextView or a null tag throws, is caught and opens nothing.
	 */
	public void getTypes(View v) {
		try {
			String typeCode = ((TextView) v).getTag().toString();
			Intent intent = new Intent(this, VideoIntroActivity.class);
			putStringExtra(intent, "Tag", typeCode);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		setTitle(getString(R.string.cap_videotype));
	}
}
