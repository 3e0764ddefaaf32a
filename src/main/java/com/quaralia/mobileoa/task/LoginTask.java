/*
 * Background task that posts the login id and password to the Login API and returns the raw
 * result.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.mobileoa.action.ApiHelper;

public class LoginTask extends BaseTask {
	public String loginId;
	public String password;

	@Override
	protected Object execute() throws Exception {
		return ApiHelper.post("Login", "LoginId", loginId, "Password", password);
	}
}
