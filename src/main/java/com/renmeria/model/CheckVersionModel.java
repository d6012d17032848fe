/*
 * Reads a version-check response's code as one of three actions: clear login, update the database
 * configuration, or update the app.
 */
package com.renmeria.model;

import com.renmeria.util.StringUtils;

public class CheckVersionModel extends BaseModel {

	private String url;

	public boolean isClearLoginInfo() {// 清除用户信息
		return "20403".equals(getRspcode());
	}

	public boolean isUpDataBaseConfige() {// 升级数据库文件
		return "20401".equals(getRspcode());
	}

	public boolean isUpDataApp() {// 升级APP
		// Also needs a url that passes StringUtils.isEmpty, so a 20402 without one is not an
		// update.
		return "20402".equals(getRspcode()) && !StringUtils.isEmpty(url);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
