package org.cyritra.bloc.third;

import java.util.List;

import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareItem;
import org.cyritra.bloc.third.interfaces.OnShareListener;

/**
 * 分享基类
 */
public interface ShareChannel {
	/**
	 * 释放资源
	 */
	void release();
	
	/**
	 * 分享
	 * @param content 分享内容
	 * @param listener 监听器
	 */
	void share(ShareContent content, OnShareListener listener);
	
	/**
	 * 获取功能列表。
	 * @return 功能列表
	 */
	List<ShareItem> getShareItems();
}
