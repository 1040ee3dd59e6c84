/*
 * Uploads role info on a background thread through UploadTask, then on the main thread tells
 * PlatformManager either that the upload finished or that entering the game failed.
 */
package com.quanonor.xxby.inner.utils.task;

import android.content.Context;

import com.quanonor.xxby.inner.base.RoleInfo;
import com.quanonor.xxby.inner.base.ReturnCode;
import com.quanonor.xxby.inner.net.StateData;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.service.ApiService;

public class RoleInfoUploader {
	private Context context;

	public RoleInfoUploader(Context context) {
		super();
		this.context = context;
	}

	public void upload(final RoleInfo roleInfo) {
		UploadTask task = new UploadTask(new UploadCallback() {

			@Override
			public void onStart() {
			}

			@Override
			public StateData doInBackground() {
				return new ApiService().uploadRoleInfo(roleInfo);
			}

			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onResult(StateData data) {
				try {
					// 返回数据缺少code时进入异常分支
					int code = data.state.getInteger("code");
					PlatformManager.getInstance().onRoleInfoUploaded();
				} catch (Exception e) {
					e.printStackTrace();
					PlatformManager.getInstance().notifyError(ReturnCode.COM_ENTERGAME_FAIL, "上传游戏角色信息时出错");
				}
			}

		});

		task.execute();
	}
}
