/*
 * Acts as the fullscreen splash screen that decides where the app starts. initData creates the
 * presenters and calls checkVersion. An up-to-date app, a failed check or a cancelled optional
 * update all lead to autoLogin. autoLogin needs the phone-state permission, logs in with the
 * stored account and hands off to jumpTo, which opens the main or login screen after a two-second
 * delay. A cancelled required update clears the session instead of continuing. If permission is
 * missing, the rationale is shown and onPermissionResult resumes autoLogin once request 801 is
 * granted.
 */
package supplier.common;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import business.supplier.SupplierLoginBusiness;
import business.supplier.SupplierVisionBusiness;
import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import com.ralsavan.supplier.app.MainNewActivity;
import com.ralsavan.supplier.app.R;

import models.supplier.LoginInfo;
import models.supplier.UserInfo;
import models.supplier.VersionInfo;
import models.supplier.db.SupplierDao;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.CustomTitleView;

import supplier.common.account.LoginActivity;
import supplier.context.BaseActivity;

import ui.framework.ActivityBuilder;
import ui.framework.ActivityBuilders;
import ui.framework.annotation.NoLoginRequired;
import ui.util.AppSettings;
import ui.util.DeviceInfo;
import ui.loading.PostTask;
import ui.permission.PermissionItem;
import ui.updater.UpdateDialog;
import ui.updater.UpdateInfo;

/**
 * 欢迎页面
 */
@ContentView(R.layout.activity_common_welcome)
@NoLoginRequired
@CustomTitleView(0)
public class WelComeActivity extends BaseActivity {
	SupplierLoginBusiness loginPresenter;
	SupplierRepository infoPresenter;
	SupplierVisionBusiness versionPresenter;

	boolean started = true;

	private void checkVersion() {
		final int appVersion = AppSettings.getVersionCode(WelComeActivity.this);
		versionPresenter.getVision(new ResultCallback<VersionInfo>() {

			@Override
			public void onSuccess(final VersionInfo info) {
				WelComeActivity.this.clearStackThen(new PostTask() {

					@Override
					public void post() {

						// Unlike the About screen, this uses "<=", so a server version equal to or
						// below the app's (for example 12 against 12, or 11 against 12) continues
						// to login.
						if (info.getVersion() <= appVersion) {
							autoLogin();
						} else {
							String suggest = getString(R.string.update_suggest);
							if (info.isRequired())
								suggest = getString(R.string.update_mustbe);
							String message = getString(R.string.confirm_version_update_content, suggest);
							UpdateInfo updateInfo = new UpdateInfo();
							updateInfo.setRequired(info.isRequired());
							updateInfo.setUrl(info.getUrl());
							updateInfo.setVersion(info.getVersion());
							updateInfo.setLongDesc(message + "\n" + info.getLongDesc());
							UpdateDialog dialog = new UpdateDialog(WelComeActivity.this, updateInfo,
									new UpdateDialog.CancelListener() {

								@Override
								public void onCancleUpdate() {
									if (info.isRequired()) {
										// A required update that is declined never reaches
										// autoLogin; an optional one continues startup as if no
										// update existed.
										WelComeActivity.this.clearSession();
									} else {
										autoLogin();
									}
								}
							});
							dialog.show();
						}
					}
				});

			}

			@Override
			public void onFail(String message) {
				WelComeActivity.this.clearStackThen(new PostTask() {

					@Override
					public void post() {
						autoLogin();
					}
				});
			}
		});

	}

	private void autoLogin() {
		PermissionItem item = PermissionItem.createPermissionItem(this, Manifest.permission.READ_PHONE_STATE,
				getString(R.string.per_devinfo_resume));
		// Login sends the device IMEI, which needs READ_PHONE_STATE, so login is attempted only
		// after that permission is granted; otherwise the prepared rationale item is shown.
		if (PermissionItem.isPermissionGranted(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
			LoginInfo info = SupplierDao.getInstance().loadAccount();
			// A missing stored account, or an empty username or password, goes to the login screen
			// without a network call.
			if (info != null && !TextUtils.isEmpty(info.getUsername()) && !TextUtils.isEmpty(info.getPassword())) {
				info.setDevImei(new DeviceInfo(this).getImei());
				loginPresenter.login(info, new ResultCallback<UserInfo>() {

					@Override
					public void onSuccess(UserInfo account) {
						// Push binding happens before the delayed jump, so it starts while the
						// splash is still visible.
						bindPushAccount();
						jumpTo(MainNewActivity.class);
					}

					@Override
					public void onFail(String message) {
						jumpTo(LoginActivity.class);
					}

				});
			} else {
				jumpTo(LoginActivity.class);
			}
		} else {
			showPermissionRationale(item);
		}
	}

	/**
	 * Every exit from the splash goes through here. The 2000 ms delay keeps the splash on screen
	 * for at least two seconds after the decision, and closeSelf runs after the next activity has
	 * started.
	 */
	private void jumpTo(final Class target) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent(WelComeActivity.this, target);

				if (target == LoginActivity.class) {
					// The login screen opened from here is told not to show its back key.
					putBooleanExtra(intent, "VIEW_SHOWBACKKEY", false);
				}

				startActivity(intent);
				closeSelf();
			}
		}, 2000);
	}

	@Override
	public void onPermissionResult(boolean alreadyGranted, int requestCode, boolean granted) {
		// A denial or any other request code leaves the splash waiting with no further action.
		if (requestCode == 801 && granted) {
			autoLogin();
		}
	}

	@Override
	public void initData() {
		// All three presenters must exist before checkVersion, since its callbacks use them.
		loginPresenter = new SupplierLoginBusiness(WelComeActivity.this);
		infoPresenter = new SupplierRepository(WelComeActivity.this);
		versionPresenter = new SupplierVisionBusiness(this);
		checkVersion();

	}

	@Override
	public ActivityBuilder createActivityBuilder() {
		ActivityBuilder builder = ActivityBuilders.build(this);
		builder.setFullscreen(true);
		return builder;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!started) {
			autoLogin();
		}
	}

}
