/*
 * Shows the installed version name and lets the user ask the server for the latest version on
 * demand. initData creates the version presenter and fills the version label, and the check button
 * handler then uses that presenter. The server's version number is compared with the installed
 * version code. A match shows a "latest version" message. Any other number opens an UpdateDialog,
 * and cancelling a required update clears the session.
 */
package supplier.common;

import android.view.View;
import android.widget.TextView;

import business.supplier.SupplierVisionBusiness;
import business.supplier.callback.ResultCallback;

import com.ralsavan.supplier.app.R;

import models.supplier.VersionInfo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.context.BaseActivity;

import ui.framework.annotation.NoLoginRequired;
import ui.util.AppSettings;
import ui.loading.PostTask;
import ui.updater.UpdateDialog;
import ui.updater.UpdateInfo;

/**
 * 关于系统
 */
@ContentView(R.layout.activity_common_about)
@NoLoginRequired
public class AboutActivity extends BaseActivity {
	@ViewInject(R.id.tv_version)
	private TextView versionView;
	private SupplierVisionBusiness updatePresenter;

	/**
	 * updatePresenter is created in initData, so this handler relies on that
	 * having run.
	 */
	@Event(value = { R.id.btn_checkupdate })
	private void check(View v) {
		showLoading(getString(R.string.checkupdate));
		// Read once, before the request, so the callback compares against the installed build's
		// code.
		final int appVersion = AppSettings.getVersionCode(AboutActivity.this);
		updatePresenter.getVision(new ResultCallback<VersionInfo>() {

			@Override
			public void onFail(final String message) {
				// Both outcomes go through clearStackThen before any dialog is shown.
				AboutActivity.this.clearStackThen(new PostTask() {

					@Override
					public void post() {
						AboutActivity.this.showDialog(message);
					}
				});
			}

			@Override
			public void onSuccess(final VersionInfo info) {
				AboutActivity.this.clearStackThen(new PostTask() {

					@Override
					public void post() {
						// Only exact equality counts as current: a server version of 7 against an
						// app version of 7 shows the message, while 8 or 6 both lead to the update
						// dialog.
						if (info.getVersion() == appVersion) {
							AboutActivity.this.showDialog(getString(R.string.version_last));
						} else {
							String suggest = getString(R.string.update_suggest);
							// A required update swaps the suggestion wording for the mandatory
							// wording inside the same confirmation template.
							if (info.isRequired())
								suggest = getString(R.string.update_mustbe);
							String message = getString(R.string.confirm_version_update_content, suggest);
							UpdateInfo updateInfo = new UpdateInfo();
							updateInfo.setRequired(info.isRequired());
							updateInfo.setUrl(info.getUrl());
							updateInfo.setVersion(info.getVersion());
							// The dialog text is the built prompt on its first line, followed by
							// the server's own description.
							updateInfo.setLongDesc(message + "\n" + info.getLongDesc());
							UpdateDialog dialog = new UpdateDialog(AboutActivity.this, updateInfo,
									new UpdateDialog.CancelListener() {

								@Override
								public void onCancleUpdate() {
									// Cancelling an optional update only closes the dialog;
									// cancelling a required one clears the session.
									if (info.isRequired()) {
										AboutActivity.this.clearSession();
									}
								}
							});
							dialog.show();
						}
					}
				});
			}
		});
	}

	@Override
	public void initData() {
		updatePresenter = new SupplierVisionBusiness(this);
		setTitle(getString(R.string.cap_about));
		versionView.setText(getString(R.string.version_name, AppSettings.getVersionName(AboutActivity.this)));
	}
}
